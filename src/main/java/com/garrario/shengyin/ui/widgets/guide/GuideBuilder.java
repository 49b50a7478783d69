/*
 * Collects a guide's settings through fluent setters; each setter stores one value and returns the
 * builder. createGuide wraps the builder itself, and Guide reads these package-private fields when
 * it shows, so changes made after createGuide still apply to a later show.
 */
package com.garrario.shengyin.ui.widgets.guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects a guide's target, look and components, then builds the Guide.
 */
public class GuideBuilder {
    View targetView;
    /**
     * The default of 255 draws the mask fully opaque.
     */
    int alpha = 255;
    /**
     * Corner radius of the rounded-rect highlight, in pixels; 0 gives square corners.
     */
    int corner;
    int graphStyle = Component.ROUNDRECT;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    boolean overlayTarget;
    boolean outsideTouchable;
    OnVisibilityChangedListener onVisibilityChangedListener;
    /**
     * Kept in add order; Guide adds the components to the mask in this order.
     */
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** Mask opacity, 0..255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /** Component.ROUNDRECT (0) or Component.CIRCLE (1). */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        graphStyle = style;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        // Sets all four sides at once; a side setter called afterwards overrides only its side, so
        // padding 10 followed by left 0 gives 0,10,10,10.
        paddingLeft = paddingTop = paddingRight = paddingBottom = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        paddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int padding) {
        paddingTop = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        paddingRight = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingBottom(int padding) {
        paddingBottom = padding;
        return this;
    }

    /** True draws the mask over the target too (no highlight hole). */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /** True lets a touch outside the target reach the views below (and closes the guide). */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        onVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }
}
