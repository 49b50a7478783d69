/*
 * Shows the prompt for a new version and follows one download that UpdateManager runs for it. The
 * constructor fills the title and notes from the UpdateEntity; the update button hides itself and
 * passes the entity and this dialog to manager.download. The manager then reports back through
 * onDownloadProgress, onDownloaded and onDownloadError, which switch between the progress bar and
 * the button. show sets the _XUpdate prompt flag and onDetachedFromWindow clears it again.
 */
package com.garrario.shengyin.plugins.xupdate.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.garrario.shengyin.R;
import com.garrario.shengyin.databinding.DialogNewVersionBinding;
import com.garrario.shengyin.plugins.xupdate.UpdateManager;
import com.garrario.shengyin.plugins.xupdate._XUpdate;
import com.garrario.shengyin.plugins.xupdate.entity.UpdateEntity;
import com.garrario.shengyin.plugins.xupdate.utils.UpdateUtils;

import java.io.File;

/**
 * The update prompt: the new version's name and text, "update" and, unless forced, "ignore"
 * (close); while downloading it shows the progress.
 */
public class UpdateDialog extends Dialog {
    private final DialogNewVersionBinding binding;
    private final UpdateEntity mEntity;

    public UpdateDialog(Context context, final UpdateEntity entity, final UpdateManager manager) {
        super(context);
        mEntity = entity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogNewVersionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Back presses and outside touches do nothing, so only the close icon or one of the
        // download callbacks can close the prompt.
        setCancelable(false);
        binding.tvTitle.setText(context.getString(R.string.xupdate_lab_ready_update, entity.getVersionName()));
        binding.tvUpdateInfo.setText(entity.getUpdateContent());
        // A forced update hides both the close row and its icon, leaving the user no way to
        // dismiss the prompt.
        int close = entity.isForce() ? View.GONE : View.VISIBLE;
        binding.llClose.setVisibility(close);
        binding.ivClose.setVisibility(close);
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.btnUpdate.setOnClickListener(v -> {
            // Hiding the button keeps a second tap from starting another download while one is
            // running.
            binding.btnUpdate.setVisibility(View.GONE);
            manager.download(entity, this);
        });
    }

    @Override
    public void show() {
        _XUpdate.setIsShowUpdatePrompter(true);
        super.show();
    }

    @Override
    public void onDetachedFromWindow() {
        _XUpdate.setIsShowUpdatePrompter(false);
        super.onDetachedFromWindow();
    }

    public void onDownloadProgress(float progress) {
        binding.npbProgress.setVisibility(View.VISIBLE);
        // progress is taken as a fraction of the whole and scaled to the bar's maximum, e.g. 0.376
        // * 100 rounds to 38; setProgress clamps anything outside the range.
        binding.npbProgress.setProgress(Math.round(progress * binding.npbProgress.getMax()));
    }

    /**
     * A forced update keeps the prompt with an "install" button; otherwise it closes.
     */
    public void onDownloaded(final File file) {
        if (!mEntity.isForce()) {
            dismiss();
            return;
        }
        binding.npbProgress.setVisibility(View.GONE);
        binding.btnUpdate.setText(R.string.xupdate_lab_install);
        binding.btnUpdate.setVisibility(View.VISIBLE);
        // Replaces the listener that started the download, so the same button now installs the
        // downloaded file.
        binding.btnUpdate.setOnClickListener(v -> UpdateUtils.installApk(getContext(), file));
    }

    /**
     * Ignoring download errors offers the download again; otherwise the prompt closes.
     */
    public void onDownloadError(boolean isIgnoreError) {
        if (!isIgnoreError) {
            dismiss();
            return;
        }
        binding.npbProgress.setVisibility(View.GONE);
        // The button still carries its download listener from the constructor, so tapping it
        // starts the download again.
        binding.btnUpdate.setVisibility(View.VISIBLE);
    }
}
