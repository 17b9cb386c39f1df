/*
 * Binds NewsItem rows into a RecyclerView, showing each title and a thumbnail loaded through
 * Volley. Tapping a row commits that post's HTML to the session preferences under save_html and
 * then starts News_description. The intent itself carries no data. The list is held by reference,
 * so later changes to it appear only after a notify call or a new adapter.
 */
package app.common.support;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.app.helper.SessionManager;
import com.obnevan.wowcashae.News_description;
import com.obnevan.wowcashae.R;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {
    public List<NewsItem> items;
    public Context context;
    public ImageLoader imageLoader;

    public PostAdapter(List<NewsItem> items, Context context) {
        this.items = items;
        this.context = context;
        // The image cache returns null for every URL and stores nothing, so each bind fetches
        // through the request queue. Every adapter builds its own queue.
        imageLoader = new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
            @Override
            public android.graphics.Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, android.graphics.Bitmap bitmap) {
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // item is final, so the click listener below keeps the post bound at this position.
        final NewsItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.thumb.setImageUrl(item.getThumb(), imageLoader);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the HTML is saved before the next screen starts.
                new SessionManager(context).edit().putString("save_html", item.getHtml()).commit();
                Intent intent = new Intent(context, News_description.class);
                // The context can be a non-Activity context, such as the application context
                // All_Post_news passes, and starting an activity from one needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView thumb;
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.post_thumb);
            title = itemView.findViewById(R.id.post_title);
        }
    }
}
