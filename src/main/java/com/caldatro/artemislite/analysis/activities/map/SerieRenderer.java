/*
 * Draws ResultCluster markers on the map. A single item gets an icon of its target face thumbnail
 * and a title with its score. A group of two or more items gets a composite of up to four
 * thumbnails, titled with the item count. Two IconGenerators hold separate content views: a padded
 * ImageView for single items and an inflated cluster layout for groups. Each render sets the image
 * first and then turns the view into a bitmap.
 */
package com.caldatro.artemislite.analysis.activities.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.caldatro.artemislite.R;

import java.util.ArrayList;
import java.util.List;

public class SerieRenderer extends DefaultClusterRenderer<ResultCluster> {
    private final Context mContext;
    private final IconGenerator mIconGenerator;
    private final IconGenerator mClusterIconGenerator;
    private final ImageView mClusterImageView;
    private final ImageView mImageView;
    private final int mDimension;

    public SerieRenderer(Context context, GoogleMap map, ClusterManager<ResultCluster> clusterManager) {
        super(context, map, clusterManager);
        mContext = context;

        mIconGenerator = new IconGenerator(context);
        mClusterIconGenerator = new IconGenerator(context);

        View multiProfile = LayoutInflater.from(context).inflate(R.layout.map_seriecluster, null);
        mClusterIconGenerator.setContentView(multiProfile);
        mClusterImageView = (ImageView) multiProfile.findViewById(R.id.map_seriecluster_image);

        mImageView = new ImageView(context);
        // This size is used for the single-item image and also for the bounds of each thumbnail in
        // a cluster icon.
        mDimension = (int) context.getResources().getDimension(R.dimen.map_seriecluster_image);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(mDimension, mDimension));
        int padding = (int) context.getResources().getDimension(R.dimen.map_seriecluster_padding);
        mImageView.setPadding(padding, padding, padding, padding);
        mIconGenerator.setContentView(mImageView);
    }

    /**
     * Draw a single ResultCluster.
     */
    @Override
    protected void onBeforeClusterItemRendered(ResultCluster resultCluster, MarkerOptions markerOptions) {
        // makeIcon renders whatever the shared image view currently holds, so this item's
        // thumbnail must be set before the call.
        mImageView.setImageResource(resultCluster.getTargetFaceThumbId());
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon()));
        // Serie 0, used for match-level rows, gets the score-at-target title. Any other number
        // gets the serie title, for example serie 3 with its target description and a score of 27.
        if(resultCluster.getSerieN() == 0) {
            markerOptions.title(mContext.getResources().getString(R.string.score_d_at_s, resultCluster.getScore(), resultCluster.getTargetDescription()));
        } else {
            markerOptions.title(mContext.getResources().getString(R.string.target_d_s_score_d, resultCluster.getSerieN(), resultCluster.getTargetDescription(), resultCluster.getScore()));
        }
    }

    /**
     * Draw multiple ResultCluster items.
     * Limited to the first 4 items.
     */
    @Override
    protected void onBeforeClusterRendered(Cluster<ResultCluster> cluster, MarkerOptions markerOptions) {
        // Capacity is the smaller of 4 and the cluster size. The loop stops after four thumbnails,
        // so a cluster of 10 items shows four faces while its title still counts 10.
        List<Drawable> drawableList = new ArrayList<Drawable>(Math.min(4, cluster.getSize()));
        int width = mDimension;
        int height = mDimension;
        int clusterSize = cluster.getSize();

        for (ResultCluster p : cluster.getItems()) {
            // Draw 4 at most.
            if (drawableList.size() == 4) {
                break;
            }
            Drawable drawable = ContextCompat.getDrawable(mContext, p.getTargetFaceThumbId());
            drawable.setBounds(0, 0, width, height);
            drawableList.add(drawable);
        }
        MultiDrawable multiDrawable = new MultiDrawable(drawableList);
        multiDrawable.setBounds(0, 0, width, height);
        mClusterImageView.setImageDrawable(multiDrawable);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mClusterIconGenerator.makeIcon())).title(mContext.getResources().getString(R.string.d_targets, clusterSize));
    }

    /**
     * Any group of two or more items is drawn as one cluster marker; a group of one is drawn as a
     * single item.
     */
    @Override
    protected boolean shouldRenderAsCluster(Cluster<ResultCluster> cluster) {
        // If cluster contains more than 1 item, then it should be rendered as a cluster.
        return cluster.getSize() > 1;
    }
}
