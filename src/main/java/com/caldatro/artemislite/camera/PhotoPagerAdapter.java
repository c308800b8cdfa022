/*
 * Feeds a list of match photos to a paging RecyclerView, one page per photo. onCreateViewHolder
 * inflates a page layout and records the parent's context. onBindViewHolder passes the photo at
 * that position to the holder, which loads its URI with Glide into the page's image view. The list
 * reference is shared with the caller, so changes only appear after the caller notifies the
 * adapter.
 */
package com.caldatro.artemislite.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.MatchPhoto;
import com.caldatro.artemislite.databinding.PhotoviewPageBinding;
import com.caldatro.artemislite.helper.GlideApp;

import java.util.List;

public class PhotoPagerAdapter extends RecyclerView.Adapter<PhotoPagerAdapter.ViewHolder> {

  private static final String TAG = "PhotoPagerAdapter";
  private static final boolean LOCAL_LOGV = false;

  /**
   * Set in onCreateViewHolder and used by every image load. RecyclerView creates a holder before
   * binding it, so this is filled before setImageView first runs.
   */
  private Context context;
  private List<MatchPhoto> matchPhotos;

  PhotoPagerAdapter(List<MatchPhoto> matchPhotos) {
    this.matchPhotos = matchPhotos;
  }

  @Override
  public int getItemCount() {
    return matchPhotos.size();
  }

  /**
   * Position must lie inside the current list. For example, on an empty list any position,
   * including 0, throws IndexOutOfBoundsException.
   */
  long getMatchPhotoId(int position) {
    return matchPhotos.get(position).getId();
  }

  /**
   * Only swaps the reference and does not notify observers, so callers must follow with a notify
   * call for the pager to redraw.
   */
  public void setItems(List<MatchPhoto> matchPhotos) {
    this.matchPhotos = matchPhotos;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    context = viewGroup.getContext();
    PhotoviewPageBinding binding = PhotoviewPageBinding.inflate(LayoutInflater.from(viewGroup.getContext()),
            viewGroup, false);
    return new ViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
    viewHolder.setImageView(matchPhotos.get(position));
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private final PhotoviewPageBinding binding;

    ViewHolder(PhotoviewPageBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    void setImageView(MatchPhoto matchPhoto) {

      // RESOURCE caches the decoded, cropped image rather than the source file, so revisiting a
      // page skips re-decoding. RGB_565 uses 2 bytes per pixel instead of 4: a 1000×1000 photo
      // needs about 2 MB instead of 4 MB.
      final RequestOptions options = new RequestOptions()
              .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
              .centerCrop()
              .priority(Priority.HIGH)
              .format(DecodeFormat.PREFER_RGB_565);

        // A grey block fills the page until the load finishes. A failed load shows the help icon,
        // and a successful one cross-fades into view.
        GlideApp.with(context)
                .applyDefaultRequestOptions(options)
                .load(matchPhoto.getUri())
                .error(R.drawable.ic_action_help)
                .placeholder(new ColorDrawable(Color.GRAY))
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
          // Returning false lets Glide carry on with its own handling, here showing the error
          // drawable.
          return false; // pass handling to next target
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
          return false; // pass handling to next target
        }
      })
        .error(R.drawable.ic_action_help)
        .into(binding.image);
    }
  }
}
