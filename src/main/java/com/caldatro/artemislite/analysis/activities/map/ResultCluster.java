/*
 * Map marker item for one result: its position, target face, serie number, score and shooting
 * distance. SerieRenderer reads these to draw and title the marker. A serie number of 0 marks a
 * score for a whole match rather than for a single serie.
 */
package com.caldatro.artemislite.analysis.activities.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.target.Face;
import com.caldatro.artemislite.target.FaceType;

import java.text.NumberFormat;
import java.util.Locale;

public class ResultCluster implements ClusterItem {
    private final LatLng position;
    private final Face face;
    private final int serieN;
    private final int score;
    private final LengthMetric distance;

    public ResultCluster(FaceType faceType, int serieN, int score, LengthMetric distance, LatLng latLng) {
        position = latLng;
        this.score = score;
        this.serieN = serieN;
        // The face is created from the type once per item and supplies both the name and the
        // thumbnail.
        face = Face.createFace(faceType);
        this.distance = distance;
    }

    public String getTargetDescription() {
        // A new formatter is made on each call, in the device locale, with at most one decimal.
        // The result has the form face name, then "@", then the distance.
        NumberFormat mNumberFormatter = NumberFormat.getInstance(Locale.getDefault()); // user's default locale
        mNumberFormatter.setMaximumFractionDigits(1);
        return face.getNameString() + "@" + distance.toString(mNumberFormatter);
    }

    public LatLng getPosition() {
        return position;
    }

    public int getScore() {
        return score;
    }

    public int getSerieN() {
        return serieN;
    }

    /**
     * Title, snippet and z-index are null here; SerieRenderer sets the marker title itself.
     */
    public String getSnippet() {
        return null;
    }

    public int getTargetFaceThumbId() {
        return face.getThumbDrawableResId();
    }

    public String getTitle() {
        return null;
    }

    public Float getZIndex() {
        return null;
    }
}
