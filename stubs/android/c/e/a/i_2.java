// Stand-in for a rating dialog library: a plain Dialog built in code; a high rating opens the store link, a low one asks for feedback.
package c.e.a;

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

public class i_2 extends Dialog {
    private final a_2 builder;
    private final LinearLayout layout;

    public i_2(Context context, a_2 builder) {
        super(context);
        this.builder = builder;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(builder.v);
        layout.addView(icon);
        TextView title = new TextView(context);
        title.setText(builder.b);
        title.setTextColor(context.getColor(builder.l));
        layout.addView(title);
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> rated(rating));
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(button(builder.c_4, builder.k));
        layout.addView(button(builder.d, builder.k));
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
        if (rating >= builder.x) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.e)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            dismiss();
            return;
        }
        layout.removeAllViews();
        TextView suggest = new TextView(getContext());
        suggest.setText(builder.f);
        layout.addView(suggest);
        final EditText feedback = new EditText(getContext());
        feedback.setHint(builder.i);
        layout.addView(feedback);
        Button submit = button(builder.g, builder.j);
        submit.setOnClickListener(v -> {
            builder.t.a(feedback.getText().toString());
            dismiss();
        });
        layout.addView(submit);
        layout.addView(button(builder.h, builder.k));
    }

    public static class a_2 {
        public Context a;
        public String b;
        public String c_4;
        public String d;
        public String e;
        public String f;
        public String g;
        public String h;
        public String i;
        public int j;
        public int k;
        public int l;
        public a_3 t;
        public Drawable v;
        public float x;

        public a_2(Context context) {
            a = context;
        }

        public interface a_3 {
            void a(String text);
        }
    }
}
