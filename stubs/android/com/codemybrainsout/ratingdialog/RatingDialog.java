// Stand-in for a rating dialog library: a plain Dialog built in code; a high rating opens the store link, a low one asks for feedback.
package com.codemybrainsout.ratingdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class RatingDialog extends Dialog {
    private final Builder builder;
    private final LinearLayout layout;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(builder.drawable);
        layout.addView(icon);
        TextView title = new TextView(context);
        title.setText(builder.title);
        // Calls getColor even when no colour was set, so a 0 colour throws
        // Resources.NotFoundException, whereas the library falls back to its own colours when the
        // value is 0.
        title.setTextColor(context.getColor(builder.titleTextColor));
        layout.addView(title);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> rated(rating));
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(button(builder.positiveText, builder.positiveTextColor));
        layout.addView(button(builder.negativeText, builder.negativeTextColor));
        setContentView(layout);
    }

    private Button button(String text, int colour) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(getContext().getColor(colour));
        button.setOnClickListener(v -> dismiss());
        return button;
    }

    private void rated(float rating) {
        if (rating >= builder.threshold) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.playstoreUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            dismiss();
            return;
        }
        layout.removeAllViews();
        TextView suggest = new TextView(getContext());
        suggest.setText(builder.formTitle);
        layout.addView(suggest);
        final EditText feedback = new EditText(getContext());
        feedback.setHint(builder.feedbackFormHint);
        layout.addView(feedback);
        Button submit = button(builder.submitText, builder.positiveTextColor);
        // Submits even empty feedback and calls the listener without a null check, whereas the
        // library shakes the field on empty text and skips a missing listener.
        submit.setOnClickListener(v -> {
            builder.ratingDialogFormListener.onFormSubmitted(feedback.getText().toString());
            dismiss();
        });
        layout.addView(submit);
        layout.addView(button(builder.cancelText, builder.negativeTextColor));
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private String playstoreUrl;
        private String formTitle;
        private String submitText;
        private String cancelText;
        private String feedbackFormHint;
        private int positiveTextColor;
        private int negativeTextColor;
        private int titleTextColor;
        private RatingDialogFormListener ratingDialogFormListener;
        private Drawable drawable;
        private float threshold;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder icon(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder positiveButtonText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeButtonText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder titleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder positiveButtonTextColor(int positiveTextColor) {
            this.positiveTextColor = positiveTextColor;
            return this;
        }

        public Builder negativeButtonTextColor(int negativeTextColor) {
            this.negativeTextColor = negativeTextColor;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener ratingDialogFormListener) {
            this.ratingDialogFormListener = ratingDialogFormListener;
            return this;
        }

        public Builder formTitle(String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public Builder formHint(String feedbackFormHint) {
            this.feedbackFormHint = feedbackFormHint;
            return this;
        }

        public Builder formSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder formCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder playstoreUrl(String playstoreUrl) {
            this.playstoreUrl = playstoreUrl;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(context, this);
        }

        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }
    }
}
