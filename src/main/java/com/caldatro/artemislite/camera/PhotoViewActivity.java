/*
 * Shows every photo stored for one match in a horizontally paged view, with the match's date and
 * location above it. onCreate reads the match id from the launch intent, fills the header and
 * attaches an adapter that shares this activity's photo list. loadData asks for storage read
 * permission if needed, then starts a cursor loader. Its callbacks refill the shared list from the
 * matchphoto rows and notify the adapter. The options menu offers help and deletion of the photo
 * currently shown.
 */
package com.caldatro.artemislite.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbObject;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.database.MatchPhoto;
import com.caldatro.artemislite.database.SQLiteCursorLoader;
import com.caldatro.artemislite.databinding.PhotoviewActivityBinding;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

import java.util.ArrayList;

public class PhotoViewActivity extends MyAppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

  private static final String TAG = "PhotoViewActivity";
  private static final boolean LOCAL_LOGV = false;

  private PhotoviewActivityBinding binding;

  /**
   * Request code matched in onRequestPermissionsResult to resume loading after the user answers
   * the permission prompt.
   */
  private static final int REQPERM_READ_EXTERNAL_STORAGE = 1;

  private DbHelper dbHelper;
  /**
   * The same list instance is handed to the adapter, so clearing and refilling it here changes
   * what the pager displays.
   */
  private final ArrayList<MatchPhoto> matchphotos = new ArrayList<>();
  private PhotoPagerAdapter photoPagerAdapter;
  private long matchId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = PhotoviewActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    dbHelper = DbHelper.getInstance(this);
    Bundle bundle = getIntent().getExtras();
    // The id defaults to -1 when the extra is absent. Both the match lookup and the photo query
    // then use that value.
    matchId = bundle.getLong("match_id", -1);
    Match match = new Match();
    match.dbRetrieve(dbHelper, matchId);

    binding.date.setText(match.getLocalDate().toString());
    // A match without a location hides the location view entirely, so no empty line is left in the
    // header.
    if (match.getLocation() == null)
      binding.location.setVisibility(View.GONE);
    else {
      binding.location.setVisibility(View.VISIBLE);
      binding.location.setText(match.getLocation());
    }

    binding.viewPager2.setClipToPadding(false);   // allow full width shown with padding
    binding.viewPager2.setClipChildren(false);    // allow left/right items to be seen
    binding.viewPager2.setOffscreenPageLimit(3);  // keep 3 pages pre-loaded
    // Child 0 is the pager's internal RecyclerView, which is the view that draws the over-scroll
    // glow.
    binding.viewPager2.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);     // disable over scroll shadow

    androidx.viewpager2.widget.CompositePageTransformer cpt = new androidx.viewpager2.widget.CompositePageTransformer();
    // Adds 40 pixels of spacing between adjacent pages while they scroll.
    cpt.addTransformer(new androidx.viewpager2.widget.MarginPageTransformer(40)); // internal margin
    binding.viewPager2.setPageTransformer(cpt);

    photoPagerAdapter = new PhotoPagerAdapter(matchphotos);
    binding.viewPager2.setAdapter(photoPagerAdapter);

    loadData();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.photoview_optionsmenu, menu);
    return true;
  }

  @SuppressLint("SwitchIntDef")
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_help:
        HelpDialog.showWebHelp(this, "photoview");
        return true;
      case R.id.menu_delete:
        onAction_DeletePhoto();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * If permission is missing, the request is sent and loading stops. The loader starts only on a
   * later call once permission is granted. A denial leaves the pager empty.
   */
  private void loadData() {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
      androidx.core.app.ActivityCompat.requestPermissions(this,
              new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
              REQPERM_READ_EXTERNAL_STORAGE);
      return; // suspend loading until permission arrives
    }
    // Loader id 0 is reused, so an existing loader with this id is reattached instead of a new
    // query being started.
    LoaderManager.getInstance(this).initLoader(0, null, this);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQPERM_READ_EXTERNAL_STORAGE:
        // An empty results array means the request was cancelled, so loading resumes only when the
        // first result is a grant.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          loadData();
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  private void onAction_DeletePhoto() {
    if (binding != null) {
      // Deletes the row behind the page currently shown. The current index must be within the
      // adapter's list for the id lookup to succeed.
      DbObject.dbDelete(dbHelper, "matchphoto", photoPagerAdapter.getMatchPhotoId(binding.viewPager2.getCurrentItem()));
    }
    finish();   // Finish activity and return to calling activity
  }

  @NonNull
  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // The match id is a long, so the concatenated query contains only a numeric literal.
    return new SQLiteCursorLoader(this,
      "SELECT * FROM matchphoto WHERE match_id=" + matchId, null);
  }

  @Override
  public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
    // Binding is set in onCreate, so results arriving before then are ignored.
    if (binding == null)
      return;

    // The loader keeps its cursor open and delivers it again on a restart, so the list is refilled.
    matchphotos.clear();
    if (data != null) {
      // Each row is read into a new MatchPhoto. A null or empty cursor leaves the list empty and
      // the pager shows no pages.
      if (data.moveToFirst()) {
        do {
          MatchPhoto matchPhoto = new MatchPhoto();
          matchPhoto.dbRetrieve(data);
          matchphotos.add(matchPhoto);
        } while (data.moveToNext());
      }
    }
    photoPagerAdapter.setItems(matchphotos);
    photoPagerAdapter.notifyDataSetChanged();
  }

  @Override
  public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    if (binding == null)
      return;

    // Emptying the list drops items built from a cursor that is about to be closed, and the
    // adapter is told so it stops showing them.
    matchphotos.clear();
    photoPagerAdapter.setItems(matchphotos);
    photoPagerAdapter.notifyDataSetChanged();
  }
}
