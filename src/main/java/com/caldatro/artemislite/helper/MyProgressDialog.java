package com.caldatro.artemislite.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldatro.artemislite.databinding.ProgressDialogViewBinding;

/**
 * A dialog with a title and a progress bar for long running tasks. The range is set first with
 * setRange; the progress then moves by setProgress or incrementProgressBy. A text progress, such
 * as the step being worked on, is shown as the label of the bar.
 */
public class MyProgressDialog extends Dialog {

    private final ProgressDialogViewBinding binding;

    public MyProgressDialog(@NonNull Context context) {
        super(context);
        // The layout brings its own title and card, so the window has neither title nor frame.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = ProgressDialogViewBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        binding.title.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        binding.title.setText(titleId);
    }

    /**
     * Sets the values for an empty and a full bar, and starts the progress at min.
     */
    public void setRange(float min, float max) {
        binding.progressView.setMin(min);
        binding.progressView.setMax(max);
        binding.progressView.setProgress(min);
    }

    public void setProgress(float progress) {
        binding.progressView.setProgress(progress);
    }

    /**
     * Shows a text as the progress, for tasks that report steps rather than numbers.
     */
    public void setProgress(@Nullable String progress) {
        binding.progressView.setLabelText(progress);
    }

    public void incrementProgressBy(float diff) {
        binding.progressView.setProgress(binding.progressView.getProgress() + diff);
    }
}
