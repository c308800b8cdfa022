/*
 * Builds the database settings screen from an XML resource and binds each preference by key.
 * Clicks open system document pickers for backup, restore and sync, or start uploads through
 * DatabaseUploader. Picker results return through three launchers created with the fragment, and
 * each hands the chosen URI to the shared DbHelper. While the fragment is started, it listens to
 * SharedPreferences changes and DbHelper property events. Each such event, and every resume,
 * reruns setDynamicUIContents, which shows, hides or enables preferences by license and sync
 * state. onCreatePreferences must fill the fields before onStart and onResume use them.
 */
package com.caldatro.artemislite.prefs.subs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.archer.ArcherActivity;
import com.caldatro.artemislite.database.Archer;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.DbMetricsActivity;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.PrefHelper;
import com.caldatro.artemislite.main.DatabaseUploader;
import com.caldatro.artemislite.purchase.License;
import com.caldatro.artemislite.purchase.ManageSubscriptionsActivity;
import com.caldatro.artemislite.purchase.UpgradeHelper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Objects;

public class DatabaseSettingsFragment extends PreferenceFragmentCompat
		implements SharedPreferences.OnSharedPreferenceChangeListener, PropertyChangeListener
{
	private static final boolean LOCAL_LOGV = false;
	private static final String TAG = DatabaseSettingsFragment.class.getSimpleName();
	
	/**
	 * Prefix of every key below; it is also passed as the topic name to the help dialog.
	 */
	public static final String P_PREFIX = "database";
	/**
	 * Each key must match an android:key in settings_database. If a key is missing there,
	 * findPreference returns null and the requireNonNull in onCreatePreferences throws.
	 */
	private static final String P_DB_ACTIVEDBNAME = P_PREFIX + "_activedbname";
	private static final String P_DB_VERSION = P_PREFIX + "_dbversion";
	private static final String P_DB_CRASH = P_PREFIX + "_crash";
	private static final String P_DB_FORCE_UPLOAD = P_PREFIX + "_force_upload";
	private static final String P_DB_BACKUP = P_PREFIX + "_backup";
	private static final String P_DB_RESTORE = P_PREFIX + "_restore";
	private static final String P_DB_DELETEDB = P_PREFIX + "_deletedb";
	private static final String P_DB_SYNC = P_PREFIX + "_sync";
	private static final String P_DB_ADVANCED_CAT = P_PREFIX + "_advanced_cat";
	private static final String P_DB_CUSTOMSERVER_CAT = P_PREFIX + "_customserver_cat";
	private static final String P_DB_CUSTOMSERVER_HOST = P_PREFIX + "_customserver_host";
	private static final String P_DB_CUSTOMSERVER_USER = P_PREFIX + "_customserver_user";
	private static final String P_DB_CUSTOMSERVER_PASSWORD = P_PREFIX + "_customserver_password";
	private static final String P_DB_CUSTOMSERVER_PATH = P_PREFIX + "_customserver_path";
	private static final String P_DB_CUSTOMSERVER_FILE = P_PREFIX + "_customserver_file";
	private static final String P_DB_CUSTOMSERVER_DO_UPLOAD = P_PREFIX + "_customserver_do_upload";
	private static final String P_DB_CUSTOMSERVER_AUTOSYNC = P_PREFIX + "_customserver_autosync";

	/**
	 * Launchers are registered in field initializers so registration happens while the fragment is
	 * being constructed, as the Activity Result API requires. Each lambda routes its result
	 * through a static helper back to this instance.
	 */
	private final ActivityResultLauncher backupLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), result -> onBackupResult( this, result ) );
	private final ActivityResultLauncher restoreLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), result -> onRestoreResult( this, result ) );
	private final ActivityResultLauncher syncLauncher = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(), result -> onSyncResult( this, result ) );
	private DbHelper dbHelper;
	private SharedPreferences sharedPreferences;
	/**
	 * Package-private, unlike the other preference fields.
	 */
	PreferenceCategory categoryAdvanced;
	private Preference namePref;
	private Preference backupPref;
	private Preference restorePref;
	private Preference forceCrashPref;
	private Preference ArtemisDbForceUploadPref;
	private PreferenceCategory categoryCustomServer;
	private SwitchPreferenceCompat syncPref;
	private EditTextPreference customServerHostnamePref;
	private EditTextPreference customServerUsernamePref;
	private EditTextPreference customServerPasswordPref;
	private EditTextPreference customServerPathPref;
	private EditTextPreference customServerFilePref;
	private Preference customServerForceUploadPref;
	private SwitchPreferenceCompat customServerAutoSyncPref;
	
	
	/**
	 * Reads with "" as the default, so an unset value comes back empty. requireNonNull throws only
	 * if PrefHelper.get itself returns null.
	 */
	public static String getCustomServerHost( SharedPreferences prefs ) {
		return Objects.requireNonNull( PrefHelper.get(prefs, P_DB_CUSTOMSERVER_HOST, "") );
	}
	
	public static String getCustomServerUser( SharedPreferences prefs ) {
		return Objects.requireNonNull( PrefHelper.get(prefs, P_DB_CUSTOMSERVER_USER, "") );
	}
	
	public static String getCustomServerPassword( SharedPreferences prefs ) {
		return Objects.requireNonNull( PrefHelper.get(prefs, P_DB_CUSTOMSERVER_PASSWORD, "") );
	}
	
	public static String getCustomServerPath( SharedPreferences prefs ) {
		return Objects.requireNonNull( PrefHelper.get(prefs, P_DB_CUSTOMSERVER_PATH, "") );
	}
	
	public static String getCustomServerFile( SharedPreferences prefs ) {
		return Objects.requireNonNull( PrefHelper.get(prefs, P_DB_CUSTOMSERVER_FILE, "") );
	}
	
	/**
	 * Defaults to false when the key has never been stored.
	 */
	public static boolean isCustomServerAutoSyncing( SharedPreferences prefs ) {
		return PrefHelper.get(prefs, P_DB_CUSTOMSERVER_AUTOSYNC, false );
	}
	
	/**
	 * Used as the password field's bind listener so typed characters are masked. TYPE_CLASS_TEXT
	 * is combined with the variation because a variation flag needs a class.
	 */
	private static void setPasswordInputType( EditText editText ) {
		editText.setInputType( InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
	
	
	/**
	 * Cancelled pickers and results without data or a URI are ignored silently; only RESULT_OK
	 * with a URI reaches dbHelper.save.
	 */
	private void saveDatabaseTo( ActivityResult result ) {
		if ( result.getResultCode() == Activity.RESULT_OK && result.getData() != null ) {
			final Uri uri = result.getData().getData();
			if ( uri == null ) return;
			dbHelper.save( uri );
		}
	}
	
	/**
	 * Same guard as saveDatabaseTo, but the chosen file is handed to dbHelper.load.
	 */
	private void loadDatabaseFrom( ActivityResult result ) {
		if ( result.getResultCode() == Activity.RESULT_OK && result.getData() != null ) {
			final Uri uri = result.getData().getData();
			if ( uri == null ) return;
			dbHelper.load( uri );
		}
	}
	
	/**
	 * Same guard again; here the permission grant comes before storing the URI and the first sync,
	 * so later syncs can reach the file.
	 */
	private void setupSyncFrom( ActivityResult result ) {
		if ( result.getResultCode() == Activity.RESULT_OK && result.getData() != null ) {
			final Uri uri = result.getData().getData();
			if ( uri == null ) return;
			// request persistent file permissions, so they survive across restarts
			requireActivity().getContentResolver().takePersistableUriPermission( uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			dbHelper.setSyncUri( uri );
			dbHelper.sync();
		}
	}

	@Override
	public void onCreatePreferences( Bundle savedInstanceState, String rootKey ) {
		// Preferences must be inflated before any findPreference call below, or all of them return
		// null.
		addPreferencesFromResource( R.xml.settings_database );
		dbHelper = Objects.requireNonNull( DbHelper.getInstance( requireContext() ) );
		// This is the store that onStart registers the change listener on.
		sharedPreferences = Objects.requireNonNull( getPreferenceScreen().getSharedPreferences() );
		namePref = findPreference( P_DB_ACTIVEDBNAME ); Objects.requireNonNull( namePref );
		backupPref = findPreference( P_DB_BACKUP ); Objects.requireNonNull( backupPref );
		restorePref = findPreference( P_DB_RESTORE ); Objects.requireNonNull( restorePref );
		// The casts throw ClassCastException if the XML declares a different preference type for
		// the key.
		categoryCustomServer = (PreferenceCategory) findPreference( P_DB_CUSTOMSERVER_CAT ); Objects.requireNonNull( categoryCustomServer );
		customServerHostnamePref = (EditTextPreference) findPreference( P_DB_CUSTOMSERVER_HOST ); Objects.requireNonNull( customServerHostnamePref );
		customServerUsernamePref = (EditTextPreference) findPreference( P_DB_CUSTOMSERVER_USER ); Objects.requireNonNull( customServerUsernamePref );
		// The bind listener runs each time the edit dialog opens, so every new EditText gets the
		// password input type.
		customServerPasswordPref = (EditTextPreference) findPreference( P_DB_CUSTOMSERVER_PASSWORD ); Objects.requireNonNull( customServerPasswordPref ); customServerPasswordPref.setOnBindEditTextListener( DatabaseSettingsFragment::setPasswordInputType );
		customServerPathPref = (EditTextPreference) findPreference( P_DB_CUSTOMSERVER_PATH ); Objects.requireNonNull( customServerPathPref );
		customServerFilePref = (EditTextPreference) findPreference( P_DB_CUSTOMSERVER_FILE ); Objects.requireNonNull( customServerFilePref );
		customServerForceUploadPref = findPreference( P_DB_CUSTOMSERVER_DO_UPLOAD ); Objects.requireNonNull( customServerForceUploadPref ); customServerForceUploadPref.setOnPreferenceClickListener( this::uploadCustomServer );
		customServerAutoSyncPref = (SwitchPreferenceCompat) findPreference( P_DB_CUSTOMSERVER_AUTOSYNC ); Objects.requireNonNull( customServerAutoSyncPref );
		// The sync switch is driven by its click listener rather than a change listener; see
		// onSyncClick.
		syncPref = (SwitchPreferenceCompat) findPreference( P_DB_SYNC ); Objects.requireNonNull( syncPref ); syncPref.setOnPreferenceClickListener( this::handleSyncPref );
		categoryAdvanced = (PreferenceCategory) findPreference( P_DB_ADVANCED_CAT ); Objects.requireNonNull( categoryAdvanced );
		Preference dbDeletePref = findPreference( P_DB_DELETEDB ); Objects.requireNonNull( dbDeletePref ); dbDeletePref.setOnPreferenceClickListener( this::onDeleteDbPref );
		// The summary shows the value of DbHelper.version(); clicking the item opens the metrics
		// screen.
		Preference dbVersionPref = findPreference( P_DB_VERSION ); Objects.requireNonNull( dbVersionPref ); dbVersionPref.setSummary( String.valueOf( DbHelper.version() ));
														dbVersionPref.setOnPreferenceClickListener( this::openDbMetrics );
		forceCrashPref = findPreference( P_DB_CRASH ); Objects.requireNonNull( forceCrashPref ); forceCrashPref.setOnPreferenceClickListener(  DatabaseSettingsFragment::crashForTest );
		ArtemisDbForceUploadPref = findPreference( P_DB_FORCE_UPLOAD ); Objects.requireNonNull( ArtemisDbForceUploadPref );	ArtemisDbForceUploadPref.setOnPreferenceClickListener( this::uploadArtemisDb );
		// Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
		// fragment.
		setHasOptionsMenu( true );
	}

	/**
	 * Returning true tells the preference framework the click was handled.
	 */
	private boolean uploadCustomServer( Preference ignored ) {
		final Context context = requireContext();
		// Passes the default SharedPreferences, not the screen's sharedPreferences field.
		DatabaseUploader.doUploadCustomServerDb( context, PreferenceManager.getDefaultSharedPreferences( context ), dbHelper );
		return true;
	}
	
	private boolean handleSyncPref( Preference preference ) {
		onSyncClick( (SwitchPreferenceCompat) preference );
		return true;
	}
	
	private boolean openDbMetrics( Preference preference ) {
		startActivity( new Intent( getActivity(), DbMetricsActivity.class ));
		return true;
	}
	
	private boolean uploadArtemisDb( Preference preference ) {
		DatabaseUploader.doUploadArtemisDb( PreferenceManager.getDefaultSharedPreferences( requireContext() ), dbHelper );
		return true;
	}

	/**
	 * ACTION_CREATE_DOCUMENT lets the user pick the location and name, with EXTRA_TITLE as the
	 * suggested name. The result runs through backupLauncher, onBackupResult and saveDatabaseTo.
	 */
	private void onBackupClick() {
		Intent intent = new Intent( Intent.ACTION_CREATE_DOCUMENT );
		intent.addCategory( Intent.CATEGORY_OPENABLE )
				.setType( "application/x-sqlite3" )
				.putExtra( Intent.EXTRA_TITLE,"YourName_ArtemisDb")
				.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY |Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
		backupLauncher.launch( intent );
	}
	
	
	/**
	 * Cancel does nothing; OK runs deleteDatabaseConfirmed.
	 */
	private void onDeleteDatabase() {
		new MyAlertDialogBuilder( requireActivity() )
				.setTitle( R.string.delete_database )
				.setIcon( R.drawable.ic_action_delete_white )
				.setMessage( R.string.delete_database_ask )
				.setNegativeButton( android.R.string.cancel, null )
				.setPositiveButton( android.R.string.ok, this::deleteDatabaseConfirmed )
				.show();
	}
	
	/**
	 * The fragment instance is passed explicitly, from the field-initializer lambdas that supply
	 * this.
	 */
	public static void onBackupResult( DatabaseSettingsFragment dbsf, ActivityResult result ) { dbsf.saveDatabaseTo( result ); }
	public static void onRestoreResult( DatabaseSettingsFragment dbsf, ActivityResult result ) { dbsf.loadDatabaseFrom( result ); }
	public static void onSyncResult( DatabaseSettingsFragment dbsf, ActivityResult result ) { dbsf.setupSyncFrom( result ); }
	
	private boolean onDeleteDbPref( Preference preference ) {
		onDeleteDatabase();
		return true;
	}


	/**
	 * Throws on purpose to test crash reporting.
	 */
	private static boolean crashForTest( Preference preference ) {
		throw new RuntimeException( "TEST Firebase Crashlytics exception thrown in PRODUCTION" );
	}
	
	/**
	 * Both dialog parameters are unused; the signature only has to match
	 * DialogInterface.OnClickListener.
	 */
	private void deleteDatabaseConfirmed( final DialogInterface dialog, final int i ) { dbHelper.deleteDatabase( requireContext() ); }
	private void restoreConfirmed( final DialogInterface dialog, final int i ) { doRestore(); }

	private void doRestore() {
		Intent intent = new Intent( Intent.ACTION_OPEN_DOCUMENT );
		intent.addCategory( Intent.CATEGORY_OPENABLE ).setType( "*/*" );
		intent.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY );
		 restoreLauncher.launch( intent );
	}

	private boolean archerPrefClick( Preference preference ) {
		startActivity( new Intent( getActivity(), ArcherActivity.class ));
		return true;
	}
	
	private boolean subscriptionsClick( Preference preference ) {
		startActivity( new Intent( getActivity(), ManageSubscriptionsActivity.class ));
		return true;
	}
	
	private boolean backupPrefClick( Preference preference ) {
		onBackupClick();
		return true;
	}
	
	private boolean restorePrefClick( Preference preference ) {
		onRestoreClick();
		return true;
	}
	
	private void onRestoreClick() {
		// Clearing the switch only changes the UI; setDynamicUIContents sets it back from
		// dbHelper.getSyncUri() on the next refresh.
		syncPref.setChecked( false ); // reset sync switch before restore
		// With local changes, the user must confirm before the picker opens; with none, the picker
		// opens straight away.
		if ( dbHelper.hasChanges() )
			new MyAlertDialogBuilder( requireActivity() )
					.setTitle( R.string.restore_database )
					.setIcon( R.drawable.ic_menu_database )
					.setMessage( R.string.restore_while_internal_db_contains_changes_ask )
					.setNegativeButton( android.R.string.cancel, null )
					.setPositiveButton( android.R.string.ok, this::restoreConfirmed )
					.show();
		else doRestore();
	}
	
	/**
	 * If the switch reads checked when this runs, the sync URI is cleared and nothing else
	 * happens. Otherwise a picker is opened to create the sync file, and its result goes to
	 * setupSyncFrom.
	 */
	private void onSyncClick( final SwitchPreferenceCompat sc ) {
		if ( sc.isChecked() ) {
			dbHelper.setSyncUri( null );
			return;
		}
		
		// Same picker setup as onBackupClick, but without a suggested file name.
		Intent intent = new Intent( Intent.ACTION_CREATE_DOCUMENT );
		intent.addCategory( Intent.CATEGORY_OPENABLE )
				.setType( "application/x-sqlite3" )
				.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY |Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
		syncLauncher.launch( intent );
	}
	
	@Override
	public void onCreateOptionsMenu( @NonNull Menu menu, @NonNull MenuInflater inflater ) { inflater.inflate( R.menu.help_optionsmenu, menu ); }
	
	@Override
	public boolean onOptionsItemSelected( @NonNull MenuItem item ) {
		// Only the help item is handled here; other items go to the superclass.
		if ( item.getItemId() == R.id.menu_help ) {
			HelpDialog.showWebHelp( requireActivity(), P_PREFIX);
			return true;
		} else return super.onOptionsItemSelected( item );
	}

	/**
	 * To refresh the categories upon return from the activities <br>
	 */
	@Override public void onResume() {
		// The refresh catches changes made in other activities, such as archer or subscription
		// screens, while this fragment was not listening.
		setDynamicUIContents();
		super.onResume();
	}

	@Override
	public void onStart() { super.onStart();
		// Registered in onStart and unregistered in onStop so each registration is paired. Events
		// while stopped are missed, and the refresh in onResume makes up for them.
		sharedPreferences.registerOnSharedPreferenceChangeListener( this );
		dbHelper.addPropertyChangeListener( this ); // note these are db events
	}

	@Override
	public void onStop() {
		super.onStop();
		sharedPreferences.unregisterOnSharedPreferenceChangeListener( this );
		dbHelper.removePropertyChangeListener( this );
	}

	@Override
	public void onSharedPreferenceChanged( final SharedPreferences sharedPreferences, final String key ) {
		// The key is not checked, so any preference change triggers a full refresh.
		setDynamicUIContents();
	}

	/**
	 * Refreshes the preferences for the current archer, license and sync state.
	 */
	private void setDynamicUIContents() {
		// Listener callbacks can arrive while the fragment is detached, when getResources and
		// requireActivity would fail, so the method returns early then.
		if ( ! isAdded() )  return;
		if ( getContext() == null ) return;
		UpgradeHelper uh = UpgradeHelper.getInstance();
		License lic = uh.getLicense();
		// The archer's name is used directly, so getArcher is expected to return a non-null
		// archer.
		final Archer archer = dbHelper.getArcher();
		namePref.setTitle( archer.getName() );
		namePref.setOnPreferenceClickListener( this::archerPrefClick );
		// The summary flags unsaved local changes; otherwise it is cleared.
		if ( dbHelper.hasChanges() ) namePref.setSummary( this.getResources().getString( R.string.database_has_local_changes ));
		else namePref.setSummary( null );
		
		// Backup and sync settings
		if ( lic.withCustomServerBackupSync() ) {
			categoryCustomServer.setSummary( null );
			categoryCustomServer.setOnPreferenceClickListener( null );
			customServerHostnamePref.setVisible( true );
			customServerUsernamePref.setVisible( true );
			customServerPasswordPref.setVisible( true );
			customServerPathPref.setVisible( true );
			customServerFilePref.setVisible( true );
			customServerForceUploadPref.setVisible( true );
		}
		else {
			categoryCustomServer.setSummary( R.string.upgrade_to_coachcustom );
			// Without the license, a click on the category opens the subscriptions screen.
			categoryCustomServer.setOnPreferenceClickListener( this::subscriptionsClick );
			customServerHostnamePref.setVisible( false );
			customServerUsernamePref.setVisible( false );
			customServerPasswordPref.setVisible( false );
			customServerPathPref.setVisible( false );
			customServerFilePref.setVisible( false );
			customServerForceUploadPref.setVisible( false );
			customServerAutoSyncPref.setVisible( false );
		}
		
		// The switch's checked state is derived from whether DbHelper holds a sync URI. A toggle
		// that did not store a URI therefore reverts on the next refresh.
		if ( lic.withBackupAndSync() ) {
			syncPref.setEnabled( true );
			syncPref.setSummaryOff( this.getResources().getString( R.string.dialog_auto_sync_is_disabled ));
			if ( dbHelper.getSyncUri() != null ) {
				final String filename = dbHelper.getDatabaseBackupName();
				syncPref.setSummaryOn( getResources().getString( R.string.dialog_auto_sync_is_enabled, filename  ));
				syncPref.setChecked( true );
			} else {
				syncPref.setChecked( false );
			}
		} else {
			syncPref.setEnabled( false );
			syncPref.setChecked( false );
			syncPref.setSummaryOff( R.string.upgrade_to_coached );
		}

		// Click listeners are only attached in the licensed branch. The upgrade summaries set in
		// the else branch are not cleared when the license is later granted.
		if ( lic.withBackup() ) {
			backupPref.setOnPreferenceClickListener( this::backupPrefClick );
			restorePref.setOnPreferenceClickListener( this::restorePrefClick );
			backupPref.setEnabled( true );
			restorePref.setEnabled( true );
		} else {
			backupPref.setEnabled( false );
			backupPref.setSummary( R.string.upgrade_to_premium );
			restorePref.setEnabled( false );
			restorePref.setSummary( R.string.upgrade_to_premium );
		}

		// These two preferences are only ever made visible here, so when the feature is off, their
		// visibility comes from the XML.
		if ( lic.withExperimental() ) {
			forceCrashPref.setVisible( true );
			ArtemisDbForceUploadPref.setVisible( true );
		}
	}

	/**
	 * Shows the outcome of backup, restore and sync events from the database, then refreshes the preferences.
	 */
	@Override
	public void propertyChange( PropertyChangeEvent evt ) {
		Resources r = getResources();
		// Dispatch is on the event name. Every event except evt_sync_failed carries the file name
		// as a String in getNewValue().
		if ( evt.getPropertyName().equals( "evt_backup_failed" )) {
			String filename = (String) evt.getNewValue();
			new MyAlertDialogBuilder( requireActivity() )
					.setTitle( R.string.generic_error ).setIcon( R.drawable.ic_menu_database )
					.setMessage( r.getString( R.string.error_writing_file_s, filename ))
					.setPositiveButton( android.R.string.ok, null )
					.show();
		}
		else
		if ( evt.getPropertyName().equals( "evt_backup_ok" )) {
			String filename = (String) evt.getNewValue();
			new MyAlertDialogBuilder( requireActivity() )
					.setTitle( R.string.success ).setIcon( R.drawable.ic_menu_database )
					.setMessage( r.getString( R.string.success_backup_database_s, filename ))
					.setPositiveButton( android.R.string.ok, null )
					.show();
		}
		else
		if ( evt.getPropertyName().equals( "evt_restore_failed" )) {
			String filename = (String) evt.getNewValue();
			new MyAlertDialogBuilder( requireActivity() )
					.setTitle( R.string.generic_error ).setIcon( R.drawable.ic_menu_database )
					.setMessage( r.getString( R.string.error_reading_file_s, filename ))
					.setPositiveButton( android.R.string.ok, null )
					.show();
		}	
		else
		if ( evt.getPropertyName().equals( "evt_restore_ok" )) {
			String filename = (String) evt.getNewValue();
			new MyAlertDialogBuilder( requireActivity() )
					.setTitle( R.string.success ).setIcon( R.drawable.ic_menu_database )
					.setMessage( r.getString( R.string.success_restore_database_s, filename ))
					.setPositiveButton( android.R.string.ok, null )
					.show();
		}
		else
		if ( evt.getPropertyName().equals( "evt_sync_failed" )) {
			// isCoach() is applied only to the two sync dialogs.
			new MyAlertDialogBuilder( requireActivity() ).isCoach()
					.setTitle( R.string.generic_error ).setIcon( R.drawable.ic_menu_database )
					.setMessage( r.getString( R.string.setup_sync_failed ))
					.setPositiveButton( android.R.string.ok, null )
					.show();
		}
		else
		if ( evt.getPropertyName().equals( "evt_sync_ok" )) {
			String filename = (String) evt.getNewValue();
			// The message is built by concatenation: the success text, a space, then the file name
			// in single quotes.
			new MyAlertDialogBuilder(requireActivity() ).isCoach()
					.setTitle( R.string.success ).setIcon( R.drawable.ic_menu_database )
					.setMessage( r.getString( R.string.gdrive_succ_syncdb ) +" '" +filename +"'")
					.setPositiveButton( android.R.string.ok, null )
					.show();
		}
		
		// Runs after every event, including names not matched above, so the screen reflects the
		// new database state.
		setDynamicUIContents();
	}
	
	@NonNull
	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		// Supplies empty extras instead of the default.
		return CreationExtras.Empty.INSTANCE;
	}
}
