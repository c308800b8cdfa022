/*
 * Runs the step-by-step setup screen for a RyngDyng device: connect to a host, update its
 * software, calibrate, find targets and control detection. Button, checkbox and text handlers only
 * forward commands to the shared RyngDyngController singleton. Results come back as EventBus
 * events, and the handlers enable or disable each step panel and colour its header green, orange
 * or red from the connection state and from the controller's RyngDyngSystem. onStart registers on
 * the bus and sends a Volley request for the server's software versions, which are stored on that
 * same system object. onStop unregisters and cancels the request by its tag.
 */
package com.caldatro.artemislite.ryngdyng;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import androidx.activity.result.contract.ActivityResultContracts;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAlertDialogBuilder;
import com.caldatro.artemislite.helper.MyAppCompatActivity;
import com.caldatro.artemislite.qr.QRIntentResult;
import com.caldatro.artemislite.qr.QRScanner;
import com.caldatro.artemislite.ryngdyng.events.RyngDyngConnectionStateEvent;
import com.caldatro.artemislite.ryngdyng.events.RyngDyngDataChangeEvent;
import com.caldatro.artemislite.ryngdyng.events.RyngDyngErrorEvent;
import com.caldatro.artemislite.ryngdyng.events.RyngDyngHitEvent;
import com.caldatro.artemislite.ryngdyng.message.command.Config;
import com.caldatro.artemislite.ryngdyng.message.response.SoftwareVersionResponse;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.base.AbstractDateTime;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnCheckedChangeListener itself, so the three option checkboxes share one handler that
 * tells them apart by view id.
 */
public class RyngDyngSetupActivity
        extends MyAppCompatActivity
        implements CompoundButton.OnCheckedChangeListener
{

    /**
     * Log tag used by logVolleyRequest for its verbose output.
     */
    private static final String TAG = "RyngDyng";
    private static final boolean LOCAL_LOGV = false;

    /**
     * Queried once per onStart; the body is parsed as a SoftwareVersionResponse JSON object.
     */
    private static final String RYNGDYNG_SERVER_SWVERSION_REQUEST = "https://www.swupdate-server.example/rest/sw_version?format=json";
    /**
     * Set on the version request so that onStop can cancel it with cancelAll without touching
     * other requests in the queue.
     */
    private static final String VOLLEY_TAG = "Volley.Tag.SwVersion";


    /**
     * Singleton fetched in onCreate; every command goes through it, and getRyngDyngSystem() gives
     * the state object that the event handlers read.
     */
    private RyngDyngController ryngDyngController;
    /**
     * Created in onCreate from this activity; onStop checks it for null before cancelling.
     */
    RequestQueue requestQueue;

    /**
     * Built once in onCreate and reused, so the data-change handler shows and dismisses the same
     * instance instead of stacking new dialogs.
     */
    private AlertDialog processingDialog = null;
    /**
     * Assigned in the constructor because registerForActivityResult must be called before the
     * activity reaches the STARTED state.
     */
    private final ActivityResultLauncher<Intent> readQRLauncher;

    @BindView(R.id.ryngdyng_step1_header_textview) TextView step1Header_tv;
    @BindView(R.id.ryngdyng_step1_update) Button step1_updatesw;
    @BindView(R.id.ryngdyng_step1_newswavailable) TextView step1_newswavailable;
    @BindView(R.id.ryngdyng_step2_header_textview) TextView step2Header_tv;
    @BindView(R.id.ryngdyng_step3_header_textview) TextView step3Header_tv;
    @BindView(R.id.ryngdyng_step4_header_textview) TextView step4Header_tv;
    @BindView(R.id.ryngdyng_stepadv_header_textview) TextView stepAdvHeader_tv;

    @BindView(R.id.ryngdyng_use_backlight_compensation) CheckBox useBacklight_cb;
    @BindView(R.id.ryngdyng_use_hdr) CheckBox useHDR_cb;
    @BindView(R.id.ryngdyng_use_sunlight) CheckBox useSun_cb;
    @BindView(R.id.ryngdyng_reboot) Button reboot_btn;
    @BindView(R.id.ryngdyng_shutdown) Button shutdown_btn;
    @BindView(R.id.ryngdyng_shutdown_textview) TextView shutdown_tv;
    @BindView(R.id.ryngdyng_lastcalibrationdatetime) TextView lastCalibrationDateTime_tv;
    @BindView(R.id.ryngdyng_password) TextView password_tv;
    @BindView(R.id.ryngdyng_password_lock) Button passwordLock_btn;
    @BindView(R.id.ryngdyng_connect_button) Button connect_btn;
    @BindView(R.id.ryngdyng_host) EditText host_tf;

    /**
     * Index 0 holds the main camera view, 1 the second and 2 the third; the data-change handler
     * fills slot i with getCameraBitmap(i), so the order must match.
     */
    final ImageView[] camera_iv = new ImageView[3];
    /**
     * These four toggles are only written, from isTargetActive for faces "A" to "D" on each data
     * change.
     */
    @BindView(R.id.ryngdyng_facea_state) ToggleButton faceA_tb;
    @BindView(R.id.ryngdyng_faceb_state) ToggleButton faceB_tb;
    @BindView(R.id.ryngdyng_facec_state) ToggleButton faceC_tb;
    @BindView(R.id.ryngdyng_faced_state) ToggleButton faceD_tb;

    @BindView(R.id.ryngdyng_inputimage) ImageView target_iv;
    @BindView(R.id.ryngdyng_calibration_button) Button calibrate_btn;

    @BindView(R.id.ryngdyng_findtargets_button) Button findTargets_btn;
    @BindView(R.id.ryngdyng_genhit1_button) Button genHit1_btn;
    @BindView(R.id.ryngdyng_genhit1_stop_button) Button genHit1Stop_btn;
    @BindView(R.id.ryngdyng_startstopdetection_button) Button startStopDetection_btn;
    @BindView(R.id.ryngdyng_queryimage_button) Button getImage_btn;

    @BindView(R.id.ryngdyng_vitals_textview) TextView vitals_tv;
    @BindView(R.id.ryngdyng_systeminfo_textview) TextView systeminfo_tv;


    /**
     * Only registers the QR result callback; the launcher is then used by onAction_ReadQR.
     */
    public RyngDyngSetupActivity()
    {
        readQRLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result ->
                {
                    // A cancelled scan, or one with no returned intent, ends quietly without a
                    // dialog.
                    if( result.getResultCode() != Activity.RESULT_OK )
                    {
                        return;
                    }
                    if( result.getData() == null )
                    {
                        return;
                    }
                    // Turns the returned intent into a QRIntentResult; null or empty contents
                    // count as a failed scan and open the generic error dialog.
                    final QRIntentResult qrResult = QRScanner.parseActivityResult( result.getData() );
                    if( (qrResult.getContents() == null) || qrResult.getContents().isEmpty() )
                    {
                        onErrorDialog( getResources().getString(R.string.generic_error),"No QR scan result?" );
                    }
                    else
                    {
                        // The scanned contents are not used yet.
                        final String response = qrResult.getContents();
                    }
                }
        );
    }


    /**
     * Resolves the container from the current layout and hands it to the recursive overload, so
     * the id must exist in the inflated layout.
     */
    private void enableViewGroupControls(final boolean enabled, @IdRes int containerViewId)
    {
        final ViewGroup vg = findViewById(containerViewId);
        enableViewGroupControls(enabled, vg );
    }

    /**
     * Walks the tree depth first and sets the container and every descendant; for example a step
     * panel holding a row of buttons enables the panel, the row and each button, so nested
     * controls never keep a stale state.
     */
    private void enableViewGroupControls(final boolean enabled, final ViewGroup container)
    {
        container.setEnabled(enabled);
        for(int i=0;i<container.getChildCount();i++)
        {
            View child = container.getChildAt(i);
            child.setEnabled(enabled);
            if( child instanceof ViewGroup )
            {
                final ViewGroup vg = (ViewGroup)child;
                enableViewGroupControls(enabled, vg);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters: the controller and queue come first, then the layout is inflated before
        // ButterKnife binds, because binding resolves the @BindView fields from the inflated
        // views.
        super.onCreate(savedInstanceState);
        ryngDyngController = RyngDyngController.getInstance();
        requestQueue = Volley.newRequestQueue(this);

        setContentView( R.layout.ryngdyngsetup_activity );
        ButterKnife.bind( this );

        // The camera views are kept in an array, so they are not bound by ButterKnife.
        camera_iv[1] = findViewById(R.id.ryngryng_camera_second);
        camera_iv[0] = findViewById(R.id.ryngryng_camera_main);
        camera_iv[2] = findViewById(R.id.ryngryng_camera_third);

        // afterTextChanged runs on every edit and sends the whole current text, so the controller
        // always holds what the field shows and never a partial diff.
        password_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s)
            {
                ryngDyngController.setPassword( s.toString() );
            }
        });

        // Only the listener is attached here; the data-change handler later detaches and
        // reattaches it around setChecked so that programmatic updates don't send commands.
        useBacklight_cb.setOnCheckedChangeListener(this);
        useHDR_cb.setOnCheckedChangeListener(this);
        useSun_cb.setOnCheckedChangeListener(this);

        // Prefill the IP address...
        host_tf.setText( "10.10.10.180" );

        // A title and message but no buttons, so the data-change handler controls when it closes.
        MyAlertDialogBuilder builder = new MyAlertDialogBuilder(this);
        builder.setTitle("Processing...")
                .setMessage("Please wait, this might take up to 60 seconds.");
        processingDialog = builder.create();

        // Needed for the transitions
        final ViewGroup vg = findViewById(R.id.ryngdyng_root);
        // The root layout must already have a LayoutTransition, since getLayoutTransition returns
        // null otherwise; CHANGING is off by default, and turning it on animates the siblings that
        // move when the advanced panel is shown or hidden.
        vg.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the shared help menu; its only handled item is menu_help below.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate( R.menu.help_optionsmenu,menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch( item.getItemId() )
        {
            case R.id.menu_help:
                // Opens the web help page under the key "ryngdyng_setup"; any other item falls
                // through to the superclass.
                HelpDialog.showWebHelp( this, "ryngdyng_setup" );
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onDestroy()
    {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The connection-state subscriber is sticky, so registering here delivers the last posted
        // state at once and the panels are set before the user touches them.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        final Gson gson = new Gson();
        // Method 0 is Volley's GET; the listener runs on the main thread and writes the parsed
        // versions into the shared system object.
        Request<String> stringRequest = new StringRequest(0, RYNGDYNG_SERVER_SWVERSION_REQUEST,
                response ->
                {
                    SoftwareVersionResponse swVersionResponse;
                    try
                    {
                        // If the JSON is malformed, or parses to null, the method returns and the
                        // stored server versions stay as they were.
                        swVersionResponse = gson.fromJson(response, SoftwareVersionResponse.class);
                    }
                    catch( JsonParseException e )
                    {
                        return;
                    }
                    if( swVersionResponse == null )
                        return;

                    // Stores one version per model (RD600, RD720, RD1440); nothing in this
                    // callback refreshes the screen.
                    final RyngDyngSystem ryngDyngSystem = ryngDyngController.getRyngDyngSystem();
                    ryngDyngSystem.setServerSwVersionRD600( swVersionResponse.getRd600Version() );
                    ryngDyngSystem.setServerSwVersionRD720( swVersionResponse.getRd720Version() );
                    ryngDyngSystem.setServerSwVersionRD1440( swVersionResponse.getRd1440Version() );
                },
                error ->
                {
                    // Fail silently
                });

        // The tag must be set before add so that cancelAll(VOLLEY_TAG) in onStop can find the
        // request.
        stringRequest.setTag( VOLLEY_TAG );
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onStop()
    {
        // Pairs with the register in onStart, so no events reach this activity while it is not
        // visible; cancelling the tagged request stops Volley from delivering a late response
        // after stop.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if( requestQueue != null )
        {
            requestQueue.cancelAll( VOLLEY_TAG );
        }
        super.onStop();
    }


    // ============ Callbacks ================================================================================
    private void onErrorDialog(final String title,
                               final String message)
    {
        // A plain dialog with one OK button that only closes it; used by the QR callback.
        new MyAlertDialogBuilder(this)
            .setTitle( title )
            .setMessage( message )
            .setPositiveButton(android.R.string.ok, null)
            .show();
    }


    /**
     * Sends the new value as a command; ids not listed are ignored, and the data-change handler
     * detaches this listener while it syncs the boxes, so only user clicks get here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        switch( buttonView.getId() )
        {
            case R.id.ryngdyng_use_backlight_compensation:
                ryngDyngController.doSetBacklightCompensation(isChecked);
                break;

            case R.id.ryngdyng_use_hdr:
                ryngDyngController.doUseHDR(isChecked);
                break;

            case R.id.ryngdyng_use_sunlight:
                ryngDyngController.doSetSunlight(isChecked);
                break;
        }
    }

    @OnCheckedChanged(R.id.ryngdyng_stepadv_header_checkbox)
    public void onAdvancedChecked(CompoundButton buttonView, boolean isChecked)
    {
        // The advanced panel is shown or hidden with GONE, so the surrounding layout reflows,
        // animated by the CHANGING transition enabled in onCreate.
        final View content = findViewById(R.id.ryngdyng_stepadv_content);
        util.Preconditions.checkNotNull(content);
        content.setVisibility( isChecked ? View.VISIBLE : View.GONE );
    }

    @OnClick(R.id.ryngdyng_step1_update)
    public void onUpdateSWClick()
    {
        // Shown in step 1 only while needSwUpdate() is true; the advanced-panel button below sends
        // the same command at any time.
        ryngDyngController.doUpdateSoftware();
    }

    @OnClick(R.id.ryngdyng_stepadv_update)
    public void onForceUpdateSWClick()
    {
        ryngDyngController.doUpdateSoftware();
    }

    @OnClick(R.id.ryngdyng_password_lock)
    public void onPasswordLockButton()
    {
        // Sends the opposite of the current lock state; the button label is set from isLocked() on
        // each data change so it names this action.
        ryngDyngController.doLock( !ryngDyngController.getRyngDyngSystem().isLocked() );
    }

    @OnClick(R.id.ryngdyng_stepadv_reboot)
    public void onRebootClick()
    {
        ryngDyngController.doReboot();
    }

    @OnClick(R.id.ryngdyng_shutdown)
    public void onShutdownClick()
    {
        ryngDyngController.doShutdown();
    }

    private void onAction_ReadQR()
    {
        // QRScanner may return no intent, and then nothing is launched; a result arrives in the
        // constructor's callback.
        Intent intent = new QRScanner(this).initiateScan();
        if( intent != null )
        {
            readQRLauncher.launch( intent );
        }
    }

    @OnClick(R.id.ryngdyng_connect_button)
    public void onConnectClick()
    {
        // Only DISCONNECTED starts a connection; CONNECTING, CONNECTED and NONE all call stop,
        // which matches the "click to disconnect" labels.
        if( ryngDyngController.getRyngDyngSystem().getConnectionState() == RyngDyngSystem.Connection.DISCONNECTED )
        {
            // Host comes from the text field as typed; the port is fixed.
            ryngDyngController.start(host_tf.getText().toString(), 5060);
        }
        else
        {
            ryngDyngController.stop();
        }
    }


    @OnClick(R.id.ryngdyng_calibration_button)
    public void onCalibrateClick()
    {
        Spinner target_Spinner = findViewById(R.id.ryngdyng_targetdimensions_spinner);
        // The spinner position indexes the ENTRYVALUES integer array, so the codes don't depend on
        // the order of the displayed entries.
        final int selectedTarget = getResources().getIntArray(R.array.ryngdyng_targetdimensions_ENTRYVALUES)[ target_Spinner.getSelectedItemPosition() ];

        int diameterX, diameterY;
        // Maps the code to target size: 2 gives 85x85, 3 gives 65x65 and 4 gives 30x80; any other
        // code, including 1, falls to 130x130.
        switch( selectedTarget )
        {
            case 2 :    diameterX = 85;
                        diameterY = 85;
                        break;

            case 3 :    diameterX = 65;
                        diameterY = 65;
                        break;

            case 4 :    diameterX = 30;
                        diameterY = 80;
                        break;

            default:
                        diameterX = 130;
                        diameterY = 130;
                        break;
        }

        Spinner material_Spinner = findViewById(R.id.ryngdyng_targetmaterial_spinner);
        final int selectedMaterial = getResources().getIntArray(R.array.ryngdyng_targetmaterial_ENTRYVALUES)[ material_Spinner.getSelectedItemPosition() ];
        // For example, a code of 2 sends "stramit" to doCalibration.
        String material = selectedMaterial == 2 ? "stramit" : "foam"; // any other value defaults to foam

        ryngDyngController.doCalibration(diameterX,diameterY,material);
    }

    @OnClick(R.id.ryngdyng_genhit1_button)
    public void onGenHit1StartClick()
    {
        ryngDyngController.startGeneratingDebugHits();
    }

    @OnClick(R.id.ryngdyng_genhit1_stop_button)
    public void onGenHit1StopClick()
    {
        ryngDyngController.stopGeneratingDebugHits();
    }

    @OnClick(R.id.ryngdyng_findtargets_button)
    public void onFindTargetsClick()
    {
        ryngDyngController.doFindTargets();
    }

    @OnClick(R.id.ryngdyng_startstopdetection_button)
    public void onStartStopDetectionClick()
    {
        // Chooses the command from the current isDetectionActive() state, so one button both
        // starts and stops detection.
        if( ryngDyngController.getRyngDyngSystem().isDetectionActive() )
        {
            ryngDyngController.doStopDetection();
        }
        else
        {
            ryngDyngController.doStartDetection();
        }
    }

    @OnClick(R.id.ryngdyng_saveconfig_button)
    public void onSaveConfigClick()
    {
        // The values are fixed in code.
        Config config = new Config()
                .setName("Jordan")
                .setBowType("RC")
                .setArrowRadius(2.5f);

        ryngDyngController.doSaveConfig(config);
    }

    @OnClick(R.id.ryngdyng_queryimage_button)
    public void onGetImageClick()
    {
        // Requests images for the argument "all"; the warped-image query below asks for "main".
        ryngDyngController.doQueryImage("all");
    }

    @OnClick(R.id.ryngdyng_querywarpedimage_button)
    public void onQueryWarpedImagesClick()
    {
        ryngDyngController.doQueryWarpedImage("main");
    }

    @OnClick(R.id.ryngdyng_getvitals_button)
    public void onGetVitalsClick()
    {
        ryngDyngController.doGetVitals();
    }

    @OnClick(R.id.ryngdyng_getdetectionstatus_button)
    public void onGetDetectionStatusClick()
    {
        ryngDyngController.doGetDetectionStatus();
    }

    @OnClick(R.id.ryngdyng_getcalibrationstatus_button)
    public void onGetCalibrationStatusClick()
    {
        ryngDyngController.doGetCalibrationStatus();
    }


    private static void logVolleyRequest(Request request, int eventtype)
    {
        // Writes the request's toString at verbose level under TAG.
        StringBuilder builder = new StringBuilder();
        builder.append("VOLLEY REQUEST : ").append( request.toString() );
        Log.v(TAG, builder.toString() );
    }


    // =============== Events (from the RyngDynController =======================================================================
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRyngDyngConnectionStateEvent(RyngDyngConnectionStateEvent event)
    {
        // Colour resource ids; each header resolves them through ContextCompat.getColor.
        final int color_green = R.color.material_green_500;
        final int color_orange = R.color.material_orange_500;
        final int color_red = R.color.material_red_500;
        // Sets the panels from the connection alone: when connected, step 1, step 2 and the
        // advanced panel are enabled while steps 3 and 4 wait for a data-change event; otherwise
        // only step 1 stays usable.
        switch( event.getConnectionState() )
        {
            case CONNECTED :
                // Activate step 1
                enableViewGroupControls( true, R.id.ryngdyng_step1_content);
                // Step 1 turns green because the connection itself completes it; step 2 goes
                // orange as the next step to do.
                connect_btn.setText("Connected (click to disconnect)");
                step1Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_green) );

                shutdown_tv.setVisibility(View.VISIBLE);
                reboot_btn.setVisibility(View.VISIBLE);
                shutdown_btn.setVisibility(View.VISIBLE);

                // Activate step 2
                enableViewGroupControls( true, R.id.ryngdyng_step2_content);
                step2Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_orange) );

                // Deactivate step 3
                enableViewGroupControls( false, R.id.ryngdyng_step3_content);
                step3Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_red) );

                // Deactivate step 4
                enableViewGroupControls( false, R.id.ryngdyng_step4_content);
                step4Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_red) );

                // Activate step advanced
                enableViewGroupControls( true, R.id.ryngdyng_stepadv_content);
                stepAdvHeader_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_green) );
                break;

            // The three states share one layout and differ only in the connect button's label.
            case CONNECTING :
            case DISCONNECTED :
            case NONE :
                // Activate step 1
                enableViewGroupControls( true, R.id.ryngdyng_step1_content);
                if( event.getConnectionState() == RyngDyngSystem.Connection.CONNECTING )
                {
                    connect_btn.setText("Connecting... (click to disconnect)");
                }
                else
                {
                    connect_btn.setText("Connect to RyngDyng");
                }
                step1Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_orange) );

                // Reboot and shutdown controls are hidden while there is no connection to send
                // them over.
                shutdown_tv.setVisibility(View.GONE);
                reboot_btn.setVisibility(View.GONE);
                shutdown_btn.setVisibility(View.GONE);

                // Deactivate step 2
                enableViewGroupControls( false, R.id.ryngdyng_step2_content);
                step2Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_red) );

                // Deactivate step 3
                enableViewGroupControls( false, R.id.ryngdyng_step3_content);
                step3Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_red) );

                // Deactivate step 4
                enableViewGroupControls( false, R.id.ryngdyng_step4_content);
                step4Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_red) );

                // Deactivate step advanced
                enableViewGroupControls( false, R.id.ryngdyng_stepadv_content);
                stepAdvHeader_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_red) );
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRyngDyngDataChangedEvent(final RyngDyngDataChangeEvent event)
    {
        // Events that arrive while not CONNECTED are dropped, which leaves the panel state to the
        // connection-state handler.
        final RyngDyngSystem ryngDyngSystem = event.getRyngDyngSystem();
        if( ryngDyngSystem.getConnectionState() != RyngDyngSystem.Connection.CONNECTED )
            return;

        final int color_green = R.color.material_green_500;
        final int color_orange = R.color.material_orange_500;
        final int color_red = R.color.material_red_500;

        // While the device is processing, every control under allsteps is disabled and the dialog
        // shown; the early return skips all other updates until a non-processing event comes.
        if( ryngDyngSystem.isProcessing() )
        {
            enableViewGroupControls(false,R.id.ryngdyng_allsteps);
            synchronized( processingDialog )
            {
                if( !processingDialog.isShowing() )
                    processingDialog.show();
            }
            return;
        }
        else
        {
            // Re-enables every panel, including steps 3 and 4; the branches below then disable
            // whatever the current state doesn't allow, so this must run before them.
            enableViewGroupControls(true,R.id.ryngdyng_allsteps);
            if( processingDialog.isShowing() )
            {
                synchronized (processingDialog )
                {
                    if( processingDialog.isShowing() )
                        processingDialog.dismiss();
                }
            }
        }

        // Targets found means every later step is done or open, so steps 2 to 4 are enabled and
        // green.
        if( ryngDyngSystem.isTargetsFound() )
        {
            // Activate step 2
            enableViewGroupControls( true, R.id.ryngdyng_step2_content);
            step2Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_green) );

            // Activate step 3
            enableViewGroupControls( true, R.id.ryngdyng_step3_content);
            step3Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_green) );

            // Activate step 4
            enableViewGroupControls( true, R.id.ryngdyng_step4_content);
            step4Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_green) );
        }
        else
        {
            // Activate step 2
            enableViewGroupControls( true, R.id.ryngdyng_step2_content);
            // Step 3 opens only when the chessboard is calibrated and the calibration has not
            // moved; for example calibrated but moved leaves step 2 orange and step 3 disabled and
            // red.
            if( ryngDyngSystem.isChessboardCalibrated() && !ryngDyngSystem.isCalibrationMoved() )
            {
                step2Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_green) );

                // Activate step 3
                enableViewGroupControls( true, R.id.ryngdyng_step3_content);
                step3Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_orange) );
            }
            else
            {
                step2Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_orange) );

                // Deactivate step 3
                enableViewGroupControls( false, R.id.ryngdyng_step3_content);
                step3Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_red) );
            }

            // Deactivate step 4
            enableViewGroupControls( false, R.id.ryngdyng_step4_content);
            step4Header_tv.setBackgroundColor( androidx.core.content.ContextCompat.getColor(this,color_red) );
        }

        // Shows the update notice and button together when needSwUpdate() is true, and hides both
        // otherwise.
        if( ryngDyngSystem.needSwUpdate() )
        {
            step1_newswavailable.setVisibility(View.VISIBLE);
            step1_updatesw.setVisibility(View.VISIBLE);
        }
        else
        {
            step1_newswavailable.setVisibility(View.GONE);
            step1_updatesw.setVisibility(View.GONE);
        }

        if( ryngDyngSystem.isLocked() )
            passwordLock_btn.setText("Unlock");
        else
            passwordLock_btn.setText("Lock");

        // Printed as day-month-year with 24-hour time; a null date hides the line.
        AbstractDateTime dt = ryngDyngSystem.getCalibrationDateTime();
        if( dt != null )
        {
            lastCalibrationDateTime_tv.setText("Last calibrated on " + dt.toString("dd-MM-yyyy HH:mm:ss") );
            lastCalibrationDateTime_tv.setVisibility(View.VISIBLE);
        }
        else
        {
            lastCalibrationDateTime_tv.setVisibility(View.GONE);
        }

        faceA_tb.setChecked( ryngDyngSystem.isTargetActive("A") );
        faceB_tb.setChecked( ryngDyngSystem.isTargetActive("B") );
        faceC_tb.setChecked( ryngDyngSystem.isTargetActive("C") );
        faceD_tb.setChecked( ryngDyngSystem.isTargetActive("D") );

        StringBuilder builder = new StringBuilder();
        // For example, calibrated but moved reads "Calibration status: Calibrated (moved)".
        builder.append("Calibration status: ").append( ryngDyngSystem.isChessboardCalibrated() ? "Calibrated" : "Not calibrated" )
                .append(  ryngDyngSystem.isCalibrationMoved() ? " (moved)" : "");
        ((TextView)findViewById(R.id.ryngdyng_calibrationstatus)).setText( builder.toString() );

        builder = new StringBuilder();
        // For example, active and paused reads "Detection status: DETECT_ON (paused)".
        builder.append("Detection status: ").append( ryngDyngSystem.isDetectionActive() ? "DETECT_ON" : "DETECT_OFF" )
                .append(  ryngDyngSystem.isDetectionPaused() ? " (paused)" : "");
        ((TextView)findViewById(R.id.ryngdyng_detectionstatus)).setText( builder.toString() );

        TextView tv = findViewById(R.id.ryngdyng_serialid);
        tv.setText("SerialID:" + ryngDyngSystem.getSerialID() );
        tv = findViewById(R.id.ryngdyng_rdtype);
        tv.setText("Type:" + ryngDyngSystem.getType() );
        tv = findViewById(R.id.ryngdyng_swversion);
        tv.setText("Software version:" + ryngDyngSystem.getSwVersion() );
        tv = findViewById(R.id.ryngdyng_material);
        tv.setText("Material:" + ryngDyngSystem.getMaterial() );

        // The listener is detached so that setChecked does not run onCheckedChanged and send the
        // device's own value back to it as a command.
        useBacklight_cb.setOnCheckedChangeListener(null);
        useBacklight_cb.setChecked( ryngDyngSystem.isBacklightCompensation() );
        useBacklight_cb.setOnCheckedChangeListener(this);

        useHDR_cb.setOnCheckedChangeListener(null);
        useHDR_cb.setChecked( ryngDyngSystem.isUseHDR() );
        useHDR_cb.setOnCheckedChangeListener(this);

        useSun_cb.setOnCheckedChangeListener(null);
        useSun_cb.setChecked( ryngDyngSystem.isSunlightCompensation() );
        useSun_cb.setOnCheckedChangeListener(this);

        builder = new StringBuilder();
        builder.append("Temperature/Storage : ").append( ryngDyngSystem.getTemperatures() )
                .append("/").append( ryngDyngSystem.getStorage() );
        vitals_tv.setText( builder.toString() );

        // Slot i of camera_iv shows getCameraBitmap(i); a missing image is replaced by the
        // no-image drawable, decoded again on each event.
        for(int i=0;i<3;i++)
        {
            Bitmap bitmap = ryngDyngSystem.getCameraBitmap(i);
            if( bitmap == null )
            {
                bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.img_640x480_no_image);
            }
            camera_iv[i].setImageBitmap(bitmap);
        }

        // The target image follows the same fallback to the no-image drawable.
        Bitmap bitmap = ryngDyngSystem.getTargetBitmap();
        if( bitmap == null )
        {
            bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.img_640x480_no_image);
        }
        target_iv.setImageBitmap( bitmap );
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRyngDyngHitEvent(RyngDyngHitEvent event)
    {
        //nop
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRyngDyngErrorEvent(RyngDyngErrorEvent event)
    {
        // An error event with a null message shows nothing.
        String message = event.getErrorMessage();
        if( message != null )
        {
            new MyAlertDialogBuilder(this).setTitle(R.string.generic_error)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

}
