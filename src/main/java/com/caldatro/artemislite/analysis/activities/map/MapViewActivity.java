/*
 * Shows shooting results as clustered markers on a Google map, either for one match given by the
 * match_id extra or for the matches listed in match_id_array. onCreate reads these ids and
 * requests the map asynchronously. onMapReady then sets up the cluster manager, starts one of
 * three loaders and asks for location permission. The loader's cursor reaches onLoadFinished,
 * which hands it to a parser that adds ResultCluster items and grows a bounds builder. The built
 * bounds are kept in mapBounds and the camera is animated to them; if nothing was found, a dialog
 * closes the activity instead.
 */
package com.caldatro.artemislite.analysis.activities.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.database.Serie;
import com.caldatro.artemislite.database.metrics.LengthMetric;
import com.caldatro.artemislite.databinding.MapviewActivityBinding;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.target.FaceType;

import util.Preconditions;

/******************************************************************************
 * This activity displays a map with all field and target series on the map.
 * Supports single and multi-match displays. Takes a long extra argument
 * with key match_id that holds the match id to be displayed, or a long
 * array extra argument with key match_id_array holding multiple match ids.
 ******************************************************************************/
public class MapViewActivity extends MyAppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        ClusterManager.OnClusterClickListener<ResultCluster>,
        ClusterManager.OnClusterInfoWindowClickListener<ResultCluster>,
        ClusterManager.OnClusterItemClickListener<ResultCluster>,
        ClusterManager.OnClusterItemInfoWindowClickListener<ResultCluster>,
        View.OnClickListener, OnMapReadyCallback {
    // static final variables
    static final private String TAG = "MapViewActivity";
    private static final boolean LOCAL_LOGV = false;
    /**
     * Request code passed to requestPermissions in onMapReady and matched again in
     * onRequestPermissionsResult.
     */
    static final private int REQPERM_MYLOCATION = 1;
    /**
     * Loader ids. onCreateLoader builds a different query for each id, and onLoadFinished uses the
     * same id to choose the parser for the cursor.
     */
    static final private int SINGLEFIELDMATCH_LOADER_ID = 1;    // single field match
    static final private int SINGLETARGETMATCH_LOADER_ID = 2;   // single target match
    static final private int MULTIMATCH_LOADER_ID = 3;          // multiple matches

    // member variables
    private MapviewActivityBinding binding;
    private DbHelper dbHelper;                       // database wrapper class
    private SupportMapFragment mapFragment;
    private GoogleMap googleMap;                    // google map
    private ClusterManager resultClusterManager;
    /**
     * -1 means the intent carried no single match id, and onMapReady then starts the multi-match
     * loader.
     */
    private long matchId = -1;
    /**
     * Null when the intent has no match_id_array. In that case, and also when the array is empty,
     * the multi-match query has no id filter and returns every match with a located first serie.
     */
    private long[] matchIds;
    /**
     * Kept separately from the map so the change-type button can cycle even before the map exists.
     */
    private int currentMapType = GoogleMap.MAP_TYPE_NORMAL;
    /**
     * Starts as the whole world. After each load it is replaced by the bounds of the loaded
     * points, or by null when no bounds could be built.
     */
    private LatLngBounds mapBounds = new LatLngBounds(new LatLng(-90.0, -180.0), new LatLng(90.0, 180.0));

    /**
     * Adds one marker per row and extends the bounds for each row. It returns true when the cursor
     * has at least one row; the queries already filter out rows without a latitude. Column indexes
     * are looked up on the first row only, because every row of one cursor has the same columns.
     */
    private boolean parseMultiMatchData(Cursor cursor, LatLngBounds.Builder boundsBuilder) {
        boolean bGood = false;
        if((cursor !=null) && cursor.moveToFirst()) {
            int scoreIdx = -1;
            int faceTypeIdx = -1;
            int distanceIdx = -1;
            int distanceUnitsIdx = -1;
            int lattitudeIdx = -1;
            int longitudeIdx = -1;
            do {
                if(scoreIdx == -1) {
                    scoreIdx = cursor.getColumnIndex("score");
                    faceTypeIdx = cursor.getColumnIndex("facetype");
                    distanceIdx = cursor.getColumnIndex("dist");
                    distanceUnitsIdx = cursor.getColumnIndex("dist_units");
                    lattitudeIdx = cursor.getColumnIndex("lattitude");
                    longitudeIdx = cursor.getColumnIndex("longitude");
                }
                int score = cursor.getInt(scoreIdx);
                FaceType faceType = FaceType.fromIndex(cursor.getInt(faceTypeIdx));
                // The match's distance value and unit code become a LengthMetric, which is shown
                // in the marker title.
                LengthMetric tmp = new LengthMetric(cursor.getDouble(distanceIdx), cursor.getInt(distanceUnitsIdx));
                LatLng latLng = new LatLng(cursor.getDouble(lattitudeIdx), cursor.getDouble(longitudeIdx));
                boundsBuilder.include(latLng);
                // force serie 0 in order to display score of full target
                resultClusterManager.addItem(new ResultCluster(faceType, 0, score, tmp, latLng));
            } while(cursor.moveToNext());
            bGood = true;
        }
        return bGood;
    }

    /**
     * Adds a marker, numbered by its serie, for each serie row that has a location. It returns
     * true only if at least one marker was added, so a match whose series all lack a location is
     * reported as having no data. seriescore is the sum of shot values computed by the field-match
     * query.
     */
    private boolean parseSingleFieldMatchCursor(Cursor cursor, LatLngBounds.Builder boundsBuilder) {
        boolean bGood = false;
        if((cursor !=null) && cursor.moveToFirst()) {
            // The same Serie instance is passed to dbRetrieve for every row instead of being
            // created per row.
            Serie serie = new Serie();
            int seriescoreIdx = -1;
            do {
                if(seriescoreIdx == -1) {
                    seriescoreIdx = cursor.getColumnIndex("seriescore");
                }
                serie.dbRetrieve(cursor);
                if(serie.hasLocation()) {
                    resultClusterManager.addItem(new ResultCluster(serie.getFaceType(), serie.getN(), cursor.getInt(seriescoreIdx),
                            serie.getDistance(), new LatLng(serie.getLatLng().latitude, serie.getLatLng().longitude)));
                    boundsBuilder.include(serie.getLatLng());
                    bGood = true;
                }
            } while(cursor.moveToNext());
        }
        return bGood;
    }

    /**
     * Stores the type even when googleMap is still null, and applies it to the map only once the
     * map exists.
     */
    private void setCurrentMapType(int mapType) {
        currentMapType = mapType;
        if(googleMap != null) {
            googleMap.setMapType(mapType);
        }
    }

    /**
     * Animates the camera to mapBounds with 100 pixels of padding. It returns at once before
     * onMapReady, and does nothing when the last load produced no bounds.
     */
    private void zoomToMapBounds() {
        if (googleMap == null) {
            return;
        }
        if(mapBounds != null) {
            // zoom to bounds on map, falling back to a default size if the view is not laid out yet
            int pixelWidth = mapFragment.getView().getWidth();
            int pixelHeight = mapFragment.getView().getHeight();
            // Before layout, getWidth and getHeight return 0, which would give newLatLngBounds an
            // empty area. A 400 by 800 pixel area is used instead.
            if ((pixelWidth == 0) || (pixelHeight == 0)) {
                pixelWidth = 400;
                pixelHeight = 800;
            }
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(mapBounds, pixelWidth, pixelHeight, 100));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the change-type button is handled. It cycles the map type normal, satellite,
        // terrain, hybrid and back to normal; any other current type matches no case and stays
        // unchanged.
        switch (v.getId()) {
            case R.id.map_changetype:
                switch (currentMapType) {
                    case GoogleMap.MAP_TYPE_NORMAL:
                        setCurrentMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        break;
                    case GoogleMap.MAP_TYPE_SATELLITE:
                        setCurrentMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        break;
                    case GoogleMap.MAP_TYPE_TERRAIN:
                        setCurrentMapType(GoogleMap.MAP_TYPE_HYBRID);
                        break;
                    case GoogleMap.MAP_TYPE_HYBRID:
                        setCurrentMapType(GoogleMap.MAP_TYPE_NORMAL);
                        break;
                }
                break;
        }
    }

    /**
     * Returning false leaves the click unconsumed, so the default marker handling of the map still
     * runs.
     */
    @Override
    public boolean onClusterClick(Cluster<ResultCluster> cluster) {
        return false;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<ResultCluster> cluster) {
    }

    /**
     * Like onClusterClick, this does not consume the click, so a single marker can still show its
     * title.
     */
    @Override
    public boolean onClusterItemClick(ResultCluster item) {
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(ResultCluster item) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set content view
        binding = MapviewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        dbHelper = DbHelper.getInstance(this);                  // create database wrapper
        matchId = getIntent().getLongExtra("match_id", -1); // try to retrieve single match id from original intent (-1 if none)
        matchIds = getIntent().getLongArrayExtra("match_id_array"); // try to retrieve array of match ids from original intent (null if none)

        // initialize map
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later. All setup that needs the map, including starting the
        // loaders, waits for that call.
        mapFragment.getMapAsync(this);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Field match: every serie of matchId that has a location, each with seriescore summed
        // from its shots. Target match: a single row (LIMIT 1) with the match score, face and
        // distance and the location of one of its located series. Multi-match: one row per match
        // whose first serie (n=1) has a location.
        StringBuilder query = new StringBuilder();
        switch (id) {
            case SINGLEFIELDMATCH_LOADER_ID:
                query.append("SELECT ");
                query.append("*, ");
                query.append("(SELECT SUM(value) FROM shot WHERE shot.serie_id=serie._id) AS seriescore ");
                query.append("FROM serie ");
                query.append("WHERE serie.match_id=");
                query.append(matchId);
                query.append(" AND serie.lattitude IS NOT NULL"); // filter series with location
                break;
            case SINGLETARGETMATCH_LOADER_ID:
                query.append("SELECT ");
                query.append("score, ");
                query.append("matchview.face as facetype, ");
                query.append("matchview.distance as dist, ");
                query.append("matchview.distance_units as dist_units, ");
                query.append("lattitude, ");
                query.append("longitude ");
                query.append("FROM matchview ");
                query.append("JOIN serie ON serie.match_id=matchview._id AND serie.lattitude IS NOT NULL ");
                query.append("WHERE matchview._id=");
                query.append(matchId);
                query.append(" LIMIT 1");
                break;
            case MULTIMATCH_LOADER_ID:
                query.append("SELECT ");
                query.append("score, ");
                query.append("matchview.face as facetype, ");
                query.append("matchview.distance as dist, ");
                query.append("matchview.distance_units as dist_units, ");
                query.append("lattitude, ");
                query.append("longitude ");
                query.append("FROM matchview ");
                query.append("LEFT JOIN serie ON serie.match_id=matchview._id AND serie.n=1 ");
                query.append("WHERE serie.lattitude IS NOT NULL ");
                // The optional id filter is ORed together. For ids {4, 9} it appends " AND (
                // matchview._id=4 OR  matchview._id=9 ) ".
                if ((matchIds != null) && (matchIds.length > 0)) {
                    query.append(" AND ( ");
                    for (int i = 0; i < matchIds.length; i++) {
                        if (i > 0) query.append(" OR ");
                        query.append(" matchview._id=");
                        query.append(matchIds[i]);
                    }
                    query.append(" ) ");
                }
                break;
            default:
                // Only the three loader ids above are expected here.
                Preconditions.fail();
                break;
        }
        return new SQLiteCursorLoader(this, query.toString(), null);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Without an inflated binding there is no change-type button to wire, so setup is skipped.
        if(binding == null) {
            return;
        }

        googleMap = map;

        // initialize map change button
        binding.mapChangetype.setOnClickListener(this);

        // initialize map
        setCurrentMapType(GoogleMap.MAP_TYPE_NORMAL);
        final UiSettings us = googleMap.getUiSettings();
        us.setAllGesturesEnabled(true);
        us.setMyLocationButtonEnabled(true);
        us.setZoomControlsEnabled(true);

        // initialize clusters
        resultClusterManager = new ClusterManager<ResultCluster>(this, googleMap);
        resultClusterManager.setRenderer(new SerieRenderer(this, googleMap, resultClusterManager));

        // pass map events to the cluster manager
        googleMap.setOnCameraIdleListener(resultClusterManager);
        googleMap.setOnMarkerClickListener(resultClusterManager);
        googleMap.setOnInfoWindowClickListener(resultClusterManager);
        resultClusterManager.setOnClusterClickListener(this);
        resultClusterManager.setOnClusterInfoWindowClickListener(this);
        resultClusterManager.setOnClusterItemClickListener(this);
        resultClusterManager.setOnClusterItemInfoWindowClickListener(this);

        // get match data
        if(matchId != -1) {
            Match match = new Match();
            match.dbRetrieve(dbHelper, matchId);
            if(match.isField()) {
                LoaderManager.getInstance(this).initLoader(SINGLEFIELDMATCH_LOADER_ID, null, this);
            } else {
                LoaderManager.getInstance(this).initLoader(SINGLETARGETMATCH_LOADER_ID, null, this);
            }
        } else {
            LoaderManager.getInstance(this).initLoader(MULTIMATCH_LOADER_ID, null, this);
        }

        // enable current location (if permission is granted)
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            googleMap.setMyLocationEnabled(true);
        } else {
            // request location permissions
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQPERM_MYLOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // The my-location layer is enabled only when this result grants both coarse and fine
        // permission; a partial grant leaves it off. The catch handles setMyLocationEnabled
        // throwing SecurityException when permission is missing.
        switch (requestCode) {
            case REQPERM_MYLOCATION:
                boolean bCoarse = false;
                boolean bFine = false;
                for(int i=0; i<permissions.length; i++) {
                    if(permissions[i].contentEquals(Manifest.permission.ACCESS_COARSE_LOCATION) && (grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                        bCoarse = true;
                    } else if(permissions[i].contentEquals(Manifest.permission.ACCESS_FINE_LOCATION) && (grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                        bFine = true;
                    }
                }
                if(bCoarse && bFine) {
                    // googleMap stays null until onMapReady has run.
                    if(googleMap != null) {
                        try {
                            googleMap.setMyLocationEnabled(true);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Zooms again to the last loaded bounds on each resume. Before the map is ready this
        // returns immediately.
        zoomToMapBounds();
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        // A new builder is used for every load. The target and multi-match queries return the same
        // columns, so they share one parser.
        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

        // load data into map
        boolean bGood = false;
        switch (loader.getId()) {
            case SINGLEFIELDMATCH_LOADER_ID:
                bGood = parseSingleFieldMatchCursor(cursor, boundsBuilder);
                break;
            case SINGLETARGETMATCH_LOADER_ID:  // single target
            case MULTIMATCH_LOADER_ID:
                bGood = parseMultiMatchData(cursor, boundsBuilder);
                break;
            default:
                Preconditions.fail();
                break;
        }

        // zoom in on field
        mapBounds = null;
        if(bGood) {
            try {
                mapBounds = boundsBuilder.build();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

        // The dialog cannot be cancelled, so its OK button, which finishes the activity, is the
        // only way out.
        if(!(bGood && (mapBounds != null))) {
            MyAlertDialogBuilder builder = new MyAlertDialogBuilder(this);
            builder.setCancelable(false)
                    .setTitle("No data found")
                    .setPositiveButton(android.R.string.ok, (dialog, id) -> MapViewActivity.this.finish())
                    .show();
        } else {
            zoomToMapBounds();
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // clear clusters
        resultClusterManager.cluster();
    }
}
