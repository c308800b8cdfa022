/*
 * Draws each cluster from a ClusterGenerator as a filled circle at its centre of gravity, with a
 * radius that grows with the square root of its weight. The generator sets the number of clusters.
 * init sizes the path and paint arrays to that number and runs again when the generator's settings
 * change. While attached to a window the drawable listens for generator results. It rebuilds the
 * circles in bitmap space on prepare and maps them to the viewport on each draw.
 */
package com.caldatro.artemislite.targetview.drawables;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.caldatro.artemislite.analysis.Cluster;
import com.caldatro.artemislite.analysis.ClusterGenerator;
import com.caldatro.artemislite.targetview.TargetViewState;

public class ClusterDrawable extends TargetDrawable implements ClusterGenerator.OnClusterGeneratorResult {

    private static final boolean LOCAL_LOGV = false;
    private static final String TAG = "ClusterDrawable";

    private Path[] clusterPaths;
    private Path[] drawClusterPaths;
    private Paint[] innerPaints;

    private final ClusterGenerator clusterGenerator;

    public ClusterDrawable(Context context, ClusterGenerator clusterGenerator) {
        super(context);

        this.clusterGenerator = clusterGenerator;
        init();
    }

    /**
     * On a rebuild after a settings change, the first existing paint's colour is carried over, so
     * a colour from setColor survives the resize; the first build uses opaque black.
     */
    private void init() {

        final int n = clusterGenerator.getNClusters();
        int color = Color.argb(0xFF, 0x00, 0x00, 0x00);

        if (innerPaints != null) {
            color = innerPaints[0].getColor();
        }

        clusterPaths = new Path[n];
        drawClusterPaths = new Path[n];

        innerPaints = new Paint[n];

        for (int i = 0; i < n; i++) {
            clusterPaths[i] = new Path();
            drawClusterPaths[i] = new Path();

            innerPaints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);

            innerPaints[i].setStrokeWidth(0.0f);
            innerPaints[i].setColor(color);
            innerPaints[i].setStyle(Paint.Style.FILL);
        }

        clear();
    }

    private void onDraw(Canvas canvas, TargetViewState.Mode mode, int i) {
        // The copy comes before the transform, so the stored path stays in bitmap space.
        drawClusterPaths[i].set(clusterPaths[i]);
        drawClusterPaths[i].transform(matrix_bitmap2viewport);

        canvas.drawPath(drawClusterPaths[i], innerPaints[i]);
    }

    /**
     * A null cluster leaves its previous path unchanged. The radius is 2√weight in shot units, so
     * a weight of 4 gives a radius of 4 and a weight of 9 gives 6.
     */
    private void onPrepareDraw(int i) {

        final Cluster cluster = clusterGenerator.getCluster(i);

        if (cluster == null) {
            return;
        }

        final float r = (float)(2.0 * Math.sqrt(cluster.getWeight()));
        final PointF cog = cluster.getCoG();

        // rewind empties the path but keeps its internal storage for reuse.
        clusterPaths[i].rewind();
        clusterPaths[i].addOval(new RectF(cog.x - r, cog.y - r, cog.x + r, cog.y + r), Path.Direction.CW);
        clusterPaths[i].transform(this.matrix_shot2bitmap);

    }

    public void clear() {

        for (int i = 0; i < clusterGenerator.getNClusters(); i++) {
            clusterPaths[i].rewind();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Listens for generator results only while attached to a window.
        clusterGenerator.registerOnClusterGeneratorResultListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops listening and withdraws the generator when the drawable leaves the window.
        clusterGenerator.unregisterOnClusterGeneratorResultListener(this);
        clusterGenerator.withdraw();
    }

    @Override
    public void onDrawableDraw(Canvas canvas, TargetViewState.Mode mode) {

        for (int i = 0; i < clusterGenerator.getNClusters(); i++) {
            onDraw(canvas, mode, i);
        }
    }

    @Override
    public void onDrawablePrepareDraw() {

        for (int i = 0; i < clusterGenerator.getNClusters(); i++) {
            onPrepareDraw(i);
        }
    }

    @Override
    public void onClusterGeneratorSettingsChanged() {
        init();
    }

    @Override
    public void onClusterGeneratorProgressUpdate(int progressPercent) {
        // ignore
    }

    /**
     * Marks the drawable as changed after a new result so that it is redrawn.
     */
    @Override
    public void onClusterGeneratorHaveResult() {
        onPrepareDraw();
        setChanged();
    }

    /**
     * Applies one fill colour to every cluster circle.
     */
    public void setColor(int color) {
        for (int i = 0; i < clusterGenerator.getNClusters(); i++) {
            innerPaints[i].setColor(color);
        }
    }
}
