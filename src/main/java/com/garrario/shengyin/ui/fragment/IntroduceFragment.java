/*
 * Fills an inflated layout with one work's description, formatted duration, author avatar and
 * username. onCreateView inflates the layout and binds the views, so initData only works after the
 * view exists. Avatars load through Glide as bitmaps into a CustomTarget that writes into the
 * avatar view. Values that do not start with "http" are appended to a fixed base URL first.
 */
package com.garrario.shengyin.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrario.shengyin.R;
import com.garrario.shengyin.beans.Works;
import com.garrario.shengyin.ui.widgets.roundImgView.RoundedImageView;
import com.garrario.shengyin.utils.Tools;

public class IntroduceFragment extends Fragment {

    private static final String TAG = "IntroduceFragment";

    /**
     * Set only by the one-argument constructor; it is the Glide context for both avatar loads.
     */
    private Context context;

    private String content;
    private TextView introduceContent;
    private TextView timeValue;
    private TextView tvMs;
    private RoundedImageView authorAvatar;
    private TextView username;


    public IntroduceFragment() {

    }

    public IntroduceFragment(Context context) {
        this.context = context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_introduce, container, false);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        introduceContent = v.findViewById(R.id.tv_introduce_content);
        timeValue = v.findViewById(R.id.tv_time_len_value);
        tvMs = v.findViewById(R.id.tv_ms);
        authorAvatar = v.findViewById(R.id.iv_author_avatar);
        username = v.findViewById(R.id.tv_username);
    }

    public void initData(Works works) {
        String workDesc = works.getWorkDescribe();
        // A null or empty description shows the placeholder text instead of a blank view.
        introduceContent.setText((workDesc == null || workDesc.isEmpty()) ? "暂无描述" : workDesc);
        // Only the four parts of the returned array are read: the first three are joined with
        // colons, and the fourth goes into its own view after a dot. For example, parts "00",
        // "03", "25", "120" show as "00:03:25" and ".120".
        String[] ts = Tools.timeConversion(works.getDuration(), "h:i:s:ms");
        timeValue.setText(ts[0] + ":" + ts[1] + ":" + ts[2]);
        tvMs.setText("." + ts[3]);

        String headImg = works.getAvatar();
        if (headImg != null && !headImg.isEmpty()) {
            // Any value beginning with "http", including "https", is loaded as a complete URL.
            if (headImg.substring(0, 4).equals("http")) {
                RequestOptions options = new RequestOptions().centerCrop();
                // The bitmap is set directly in onResourceReady. onLoadCleared does nothing, so
                // the view keeps the last bitmap it was given.
                Glide.with(context).asBitmap().load(headImg).apply(options).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        authorAvatar.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            } else {
                Activity activity = getActivity();
                // Returning here also skips setting the username further down, so a destroyed
                // activity leaves the name view unchanged.
                if (activity.isDestroyed() == true) {
                    return;
                }
                RequestOptions options2 = new RequestOptions().centerCrop();
                // A relative avatar path is joined to the base URL without checking for a leading
                // slash.
                Glide.with(context).asBitmap().load("http://media.example/" + headImg).apply(options2).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        authorAvatar.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
            }

        }
        // Reached for empty or missing avatars and after either Glide request starts; the name is
        // set whether or not the image ever arrives.
        username.setText(works.getUsername());
    }
}
