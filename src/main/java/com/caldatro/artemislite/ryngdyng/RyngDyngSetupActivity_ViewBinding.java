/*
 * Wires the widgets of a RyngDyngSetupActivity layout to that activity. The constructor looks up
 * each widget by resource id and stores most of them in the activity's fields. It also attaches
 * listeners that forward clicks, and one checked-state change, to the activity's handler methods.
 * Every view that gets a listener is also kept in a field of this object, so unbind can later
 * detach that listener. Binding must happen after the layout is in place. Unbind may run only
 * once: it nulls the 31 widget fields on the activity and the 18 view references here, and a
 * second call throws.
 */
package com.caldatro.artemislite.ryngdyng;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldatro.artemislite.R;

public class RyngDyngSetupActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. Unbind treats null here as the marker that bindings were already
   * cleared, so this is set once in the constructor and cleared once in unbind.
   */
  private RyngDyngSetupActivity target;

  /**
   * Each of these view fields holds one widget that has a listener: 17 with click listeners and
   * one with a checked-change listener. They are kept only so unbind can remove those listeners.
   */
  private View view7f090480;

  private View view7f09048c;

  private View view7f09047e;

  private View view7f090486;

  private View view7f09049d;

  private View view7f09049b;

  private View view7f090497;

  private View view7f090490;

  private View view7f090488;

  private View view7f090489;

  private View view7f0904b1;

  private View view7f0904ac;

  private View view7f09048b;

  private View view7f09048a;

  private View view7f090499;

  private View view7f09048d;

  private View view7f090495;

  private View view7f090487;

  /**
   * Binds against the activity's window decor view, which contains its content. The layout must
   * already have been set, or the required lookups will not find their ids.
   */
  public RyngDyngSetupActivity_ViewBinding(RyngDyngSetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source parameter is the root searched for every id. The target parameter is final because
   * each anonymous listener captures it and calls back into it.
   */
  public RyngDyngSetupActivity_ViewBinding(final RyngDyngSetupActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field being filled and goes into the lookup helper's error
    // message when the id is missing or has the wrong type. A layout change that drops or retypes
    // a widget therefore fails here, at bind time, rather than later in a handler.
    target.host_tf = Utils.findRequiredViewAsType(source, R.id.ryngdyng_hostname, "field 'host_tf'", EditText.class);
    // A widget that fills a field and also gets a handler is found once as a plain View and then
    // cast for the field. The same untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ryngdyng_connect, "field 'connect_btn' and method 'onConnectClick'");
    target.connect_btn = Utils.castView(view, R.id.ryngdyng_connect, "field 'connect_btn'", Button.class);
    view7f090480 = view;
    // For example, a tap on the connect button passes through the debouncing listener, which
    // filters rapid repeat clicks, then reaches doClick and calls target.onConnectClick with no
    // arguments, since the handler takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ryngdyng_getimage, "field 'getImage_btn' and method 'onGetImageClick'");
    target.getImage_btn = Utils.castView(view, R.id.ryngdyng_getimage, "field 'getImage_btn'", Button.class);
    view7f09048c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ryngdyng_calibrate, "field 'calibrate_btn' and method 'onCalibrateClick'");
    target.calibrate_btn = Utils.castView(view, R.id.ryngdyng_calibrate, "field 'calibrate_btn'", Button.class);
    view7f09047e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCalibrateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ryngdyng_findtargets, "field 'findTargets_btn' and method 'onFindTargetsClick'");
    target.findTargets_btn = Utils.castView(view, R.id.ryngdyng_findtargets, "field 'findTargets_btn'", Button.class);
    view7f090486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindTargetsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ryngdyng_startstopdetection, "field 'startStopDetection_btn' and method 'onStartStopDetectionClick'");
    target.startStopDetection_btn = Utils.castView(view, R.id.ryngdyng_startstopdetection, "field 'startStopDetection_btn'", Button.class);
    view7f09049d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartStopDetectionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ryngdyng_shutdown, "field 'shutdown_btn' and method 'onShutdownClick'");
    target.shutdown_btn = Utils.castView(view, R.id.ryngdyng_shutdown, "field 'shutdown_btn'", Button.class);
    view7f09049b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShutdownClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ryngdyng_reboot, "field 'reboot_btn' and method 'onRebootClick'");
    target.reboot_btn = Utils.castView(view, R.id.ryngdyng_reboot, "field 'reboot_btn'", Button.class);
    view7f090497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRebootClick();
      }
    });
    // Display-only widgets such as these text views get a field but no listener. Nothing about
    // them is stored here, and unbind only nulls the activity field.
    target.shutdown_tv = Utils.findRequiredViewAsType(source, R.id.ryngdyng_shutdown_text, "field 'shutdown_tv'", TextView.class);
    target.systeminfo_tv = Utils.findRequiredViewAsType(source, R.id.ryngdyng_systeminfo, "field 'systeminfo_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ryngdyng_lock, "field 'passwordLock_btn' and method 'onPasswordLockButton'");
    target.passwordLock_btn = Utils.castView(view, R.id.ryngdyng_lock, "field 'passwordLock_btn'", Button.class);
    view7f090490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordLockButton();
      }
    });
    target.password_tv = Utils.findRequiredViewAsType(source, R.id.ryngdyng_password, "field 'password_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ryngdyng_genhit_start, "field 'genHit1_btn' and method 'onGenHit1StartClick'");
    target.genHit1_btn = Utils.castView(view, R.id.ryngdyng_genhit_start, "field 'genHit1_btn'", Button.class);
    view7f090488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenHit1StartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ryngdyng_genhit_stop, "field 'genHit1Stop_btn' and method 'onGenHit1StopClick'");
    target.genHit1Stop_btn = Utils.castView(view, R.id.ryngdyng_genhit_stop, "field 'genHit1Stop_btn'", Button.class);
    view7f090489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenHit1StopClick();
      }
    });
    // No listener is attached to these check boxes. Changes to them reach the activity only if its
    // own code reads their state.
    target.useBacklight_cb = Utils.findRequiredViewAsType(source, R.id.ryngdyng_use_backlight_compensation, "field 'useBacklight_cb'", CheckBox.class);
    target.useHDR_cb = Utils.findRequiredViewAsType(source, R.id.ryngdyng_use_hdr, "field 'useHDR_cb'", CheckBox.class);
    target.useSun_cb = Utils.findRequiredViewAsType(source, R.id.ryngdyng_use_sunlight, "field 'useSun_cb'", CheckBox.class);
    target.step1Header_tv = Utils.findRequiredViewAsType(source, R.id.ryngdyng_step1_header, "field 'step1Header_tv'", TextView.class);
    target.step1_newswavailable = Utils.findRequiredViewAsType(source, R.id.ryngdyng_newswavailable, "field 'step1_newswavailable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ryngdyng_updatesw, "field 'step1_updatesw' and method 'onUpdateSWClick'");
    target.step1_updatesw = Utils.castView(view, R.id.ryngdyng_updatesw, "field 'step1_updatesw'", Button.class);
    view7f0904b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateSWClick();
      }
    });
    target.step2Header_tv = Utils.findRequiredViewAsType(source, R.id.ryngdyng_step2_header, "field 'step2Header_tv'", TextView.class);
    target.lastCalibrationDateTime_tv = Utils.findRequiredViewAsType(source, R.id.ryngdyng_lastcalibrationtimedate, "field 'lastCalibrationDateTime_tv'", TextView.class);
    target.step3Header_tv = Utils.findRequiredViewAsType(source, R.id.ryngdyng_step3_header, "field 'step3Header_tv'", TextView.class);
    target.step4Header_tv = Utils.findRequiredViewAsType(source, R.id.ryngdyng_step4_header, "field 'step4Header_tv'", TextView.class);
    // This header is stored in a TextView field but receives a checked-change listener through a
    // CompoundButton cast. The layout element must therefore be a CompoundButton such as a
    // CheckBox or ToggleButton; any other TextView would make the cast throw during binding.
    view = Utils.findRequiredView(source, R.id.ryngdyng_stepadv_header, "field 'stepAdvHeader_tv' and method 'onAdvancedChecked'");
    target.stepAdvHeader_tv = Utils.castView(view, R.id.ryngdyng_stepadv_header, "field 'stepAdvHeader_tv'", TextView.class);
    view7f0904ac = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The button and its new checked state are forwarded unchanged, so onAdvancedChecked
        // receives the same arguments a directly registered listener would.
        target.onAdvancedChecked(p0, p1);
      }
    });
    // The four face toggles are bound without listeners, like the check boxes above.
    target.faceA_tb = Utils.findRequiredViewAsType(source, R.id.ryngdyng_faceA, "field 'faceA_tb'", ToggleButton.class);
    target.faceB_tb = Utils.findRequiredViewAsType(source, R.id.ryngdyng_faceB, "field 'faceB_tb'", ToggleButton.class);
    target.faceC_tb = Utils.findRequiredViewAsType(source, R.id.ryngdyng_faceC, "field 'faceC_tb'", ToggleButton.class);
    target.faceD_tb = Utils.findRequiredViewAsType(source, R.id.ryngdyng_faceD, "field 'faceD_tb'", ToggleButton.class);
    target.vitals_tv = Utils.findRequiredViewAsType(source, R.id.ryngdyng_vitals, "field 'vitals_tv'", TextView.class);
    target.target_iv = Utils.findRequiredViewAsType(source, R.id.ryngryng_targetimage, "field 'target_iv'", ImageView.class);
    // From here on the widgets are bound only for their handlers. The activity has no field for
    // them, so the description names just the method, and the view is held only by this object.
    view = Utils.findRequiredView(source, R.id.ryngdyng_getdetectionstatus, "method 'onGetDetectionStatusClick'");
    view7f09048b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetDetectionStatusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ryngdyng_getcalibrationstatus, "method 'onGetCalibrationStatusClick'");
    view7f09048a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetCalibrationStatusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ryngdyng_saveconfig, "method 'onSaveConfigClick'");
    view7f090499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveConfigClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ryngdyng_getvitals, "method 'onGetVitalsClick'");
    view7f09048d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVitalsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ryngdyng_querywarpedimages, "method 'onQueryWarpedImagesClick'");
    view7f090495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryWarpedImagesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ryngdyng_force_updatesw, "method 'onForceUpdateSWClick'");
    view7f090487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForceUpdateSWClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the check and the clearing each
    // happen once and the later steps keep working on the local.
    RyngDyngSetupActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's widget fields lets the view hierarchy be released while the activity
    // object lives on. Activity code that touches these fields after unbind will see null.
    target.host_tf = null;
    target.connect_btn = null;
    target.getImage_btn = null;
    target.calibrate_btn = null;
    target.findTargets_btn = null;
    target.startStopDetection_btn = null;
    target.shutdown_btn = null;
    target.reboot_btn = null;
    target.shutdown_tv = null;
    target.systeminfo_tv = null;
    target.passwordLock_btn = null;
    target.password_tv = null;
    target.genHit1_btn = null;
    target.genHit1Stop_btn = null;
    target.useBacklight_cb = null;
    target.useHDR_cb = null;
    target.useSun_cb = null;
    target.step1Header_tv = null;
    target.step1_newswavailable = null;
    target.step1_updatesw = null;
    target.step2Header_tv = null;
    target.lastCalibrationDateTime_tv = null;
    target.step3Header_tv = null;
    target.step4Header_tv = null;
    target.stepAdvHeader_tv = null;
    target.faceA_tb = null;
    target.faceB_tb = null;
    target.faceC_tb = null;
    target.faceD_tb = null;
    target.vitals_tv = null;
    target.target_iv = null;

    // Each listener captured the target activity. If left attached, a view that outlives this
    // binding would keep the activity reachable and could still call its handlers.
    view7f090480.setOnClickListener(null);
    view7f090480 = null;
    view7f09048c.setOnClickListener(null);
    view7f09048c = null;
    view7f09047e.setOnClickListener(null);
    view7f09047e = null;
    view7f090486.setOnClickListener(null);
    view7f090486 = null;
    view7f09049d.setOnClickListener(null);
    view7f09049d = null;
    view7f09049b.setOnClickListener(null);
    view7f09049b = null;
    view7f090497.setOnClickListener(null);
    view7f090497 = null;
    view7f090490.setOnClickListener(null);
    view7f090490 = null;
    view7f090488.setOnClickListener(null);
    view7f090488 = null;
    view7f090489.setOnClickListener(null);
    view7f090489 = null;
    view7f0904b1.setOnClickListener(null);
    view7f0904b1 = null;
    ((CompoundButton) view7f0904ac).setOnCheckedChangeListener(null);
    view7f0904ac = null;
    // The last six views have no field on the activity, so the references here are the only handle
    // for detaching their click listeners.
    view7f09048b.setOnClickListener(null);
    view7f09048b = null;
    view7f09048a.setOnClickListener(null);
    view7f09048a = null;
    view7f090499.setOnClickListener(null);
    view7f090499 = null;
    view7f09048d.setOnClickListener(null);
    view7f09048d = null;
    view7f090495.setOnClickListener(null);
    view7f090495 = null;
    view7f090487.setOnClickListener(null);
    view7f090487 = null;
  }
}
