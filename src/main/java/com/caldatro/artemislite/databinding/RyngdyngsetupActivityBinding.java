/*
 * Binds the views of the R.layout.ryngdyngsetup_activity layout to typed, final fields. Both
 * inflate overloads load the layout and hand its root to bind. bind looks up each required child
 * by its id and keeps the id of the lookup in progress. The first lookup that returns null leaves
 * the block and raises a NullPointerException naming that id, so a partly bound object is never
 * returned. When every view is found, the private constructor stores them all, and getRoot gives
 * callers the layout root to install in a window or container.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caldatro.artemislite.R;

/**
 * Instances come only from bind, through the two inflate overloads or directly, because the
 * constructor is private and the class is final. Every public field is final and set exactly once,
 * so a binding always points at the same views for its whole life. As a ViewBinding, it can be
 * passed to code that only needs getRoot.
 */
public final class RyngdyngsetupActivityBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It holds the same object as ryngdyngRoot, because
     * bind casts one rootView and passes it to the constructor in both positions.
     */
    @NonNull
    private final RelativeLayout rootView;
    /**
     * Looked up by R.id.linearLayout, so this field keeps the plain id name instead of the
     * ryngdyng prefix the other fields use.
     */
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final LinearLayout ryngdyngAllsteps;
    @NonNull
    public final Button ryngdyngCalibrate;
    @NonNull
    public final TextView ryngdyngCalibrationstatus;
    @NonNull
    public final Button ryngdyngConnect;
    @NonNull
    public final TextView ryngdyngDetectionstatus;
    /**
     * Each of the four face toggles is a separate required view. Removing any one of them from the
     * layout makes bind throw instead of leaving that field null.
     */
    @NonNull
    public final ToggleButton ryngdyngFaceA;
    @NonNull
    public final ToggleButton ryngdyngFaceB;
    @NonNull
    public final ToggleButton ryngdyngFaceC;
    @NonNull
    public final ToggleButton ryngdyngFaceD;
    @NonNull
    public final Button ryngdyngFindtargets;
    @NonNull
    public final Button ryngdyngForceUpdatesw;
    @NonNull
    public final Button ryngdyngGenhitStart;
    @NonNull
    public final Button ryngdyngGenhitStop;
    @NonNull
    public final Button ryngdyngGetcalibrationstatus;
    @NonNull
    public final Button ryngdyngGetdetectionstatus;
    @NonNull
    public final Button ryngdyngGetimage;
    @NonNull
    public final Button ryngdyngGetvitals;
    /**
     * Declared as EditText, so the view with this id in the layout must be an EditText or a
     * subclass. Otherwise the assignment in bind fails with a ClassCastException, not the
     * missing-view exception.
     */
    @NonNull
    public final EditText ryngdyngHostname;
    @NonNull
    public final TextView ryngdyngLastcalibrationtimedate;
    @NonNull
    public final Button ryngdyngLock;
    @NonNull
    public final TextView ryngdyngMaterial;
    @NonNull
    public final TextView ryngdyngNewswavailable;
    @NonNull
    public final EditText ryngdyngPassword;
    @NonNull
    public final CheckBox ryngdyngPersondetection;
    @NonNull
    public final Button ryngdyngQuerywarpedimages;
    @NonNull
    public final TextView ryngdyngRdtype;
    @NonNull
    public final Button ryngdyngReboot;
    /**
     * Never found by id. bind fills it by casting rootView, so it is the same RelativeLayout
     * object that getRoot returns.
     */
    @NonNull
    public final RelativeLayout ryngdyngRoot;
    @NonNull
    public final Button ryngdyngSaveconfig;
    @NonNull
    public final TextView ryngdyngSerialid;
    @NonNull
    public final Button ryngdyngShutdown;
    @NonNull
    public final TextView ryngdyngShutdownText;
    @NonNull
    public final Button ryngdyngStartstopdetection;
    /**
     * Each numbered step has a card, a content view and a header. All three are required
     * separately, so a step cannot be dropped from the layout without also removing its fields
     * here.
     */
    @NonNull
    public final CardView ryngdyngStep1Card;
    /**
     * This is the androidx GridLayout, not android.widget.GridLayout. The layout must use the same
     * class for this id, or bind fails with a ClassCastException when it assigns the looked-up
     * view.
     */
    @NonNull
    public final GridLayout ryngdyngStep1Content;
    @NonNull
    public final TextView ryngdyngStep1Header;
    @NonNull
    public final CardView ryngdyngStep2Card;
    @NonNull
    public final LinearLayout ryngdyngStep2Content;
    @NonNull
    public final TextView ryngdyngStep2Header;
    @NonNull
    public final CardView ryngdyngStep3Card;
    @NonNull
    public final GridLayout ryngdyngStep3Content;
    @NonNull
    public final TextView ryngdyngStep3Header;
    @NonNull
    public final CardView ryngdyngStep4Card;
    @NonNull
    public final LinearLayout ryngdyngStep4Content;
    @NonNull
    public final TextView ryngdyngStep4Header;
    @NonNull
    public final CardView ryngdyngStepadvCard;
    @NonNull
    public final LinearLayout ryngdyngStepadvContent;
    /**
     * Unlike the four numbered step headers, which are TextViews, the advanced step header is a
     * CheckBox. Code that handles the headers generically can only rely on their common TextView
     * type.
     */
    @NonNull
    public final CheckBox ryngdyngStepadvHeader;
    @NonNull
    public final TextView ryngdyngSwversion;
    @NonNull
    public final TextView ryngdyngSysteminfo;
    /**
     * Both spinners are required. bind only checks that the views exist, so their adapters and
     * selections must be set by whoever uses the binding.
     */
    @NonNull
    public final Spinner ryngdyngTargetdimensionsSpinner;
    @NonNull
    public final Spinner ryngdyngTargetmaterialSpinner;
    @NonNull
    public final Button ryngdyngUpdatesw;
    @NonNull
    public final CheckBox ryngdyngUseBacklightCompensation;
    @NonNull
    public final CheckBox ryngdyngUseHdr;
    @NonNull
    public final CheckBox ryngdyngUseSunlight;
    @NonNull
    public final TextView ryngdyngVitals;
    /**
     * Its id uses the ryngryng prefix, unlike most other ids in the layout, which use ryngdyng.
     * The id names have to match exactly for the lookups in bind to succeed.
     */
    @NonNull
    public final ImageView ryngryngCameraMain;
    @NonNull
    public final ImageView ryngryngCameraSecond;
    @NonNull
    public final ImageView ryngryngCameraThird;
    @NonNull
    public final ImageView ryngryngTargetimage;

    /**
     * Takes every view already resolved and does no lookups or checks of its own. Many parameters
     * share a type, such as the many Buttons and TextViews. Swapping two of them at the call in
     * bind would still compile but would silently bind the wrong views, so the argument order
     * there must follow this list.
     */
    private RyngdyngsetupActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout linearLayout, @NonNull LinearLayout ryngdyngAllsteps,
            @NonNull Button ryngdyngCalibrate, @NonNull TextView ryngdyngCalibrationstatus,
            @NonNull Button ryngdyngConnect, @NonNull TextView ryngdyngDetectionstatus,
            @NonNull ToggleButton ryngdyngFaceA, @NonNull ToggleButton ryngdyngFaceB,
            @NonNull ToggleButton ryngdyngFaceC, @NonNull ToggleButton ryngdyngFaceD,
            @NonNull Button ryngdyngFindtargets, @NonNull Button ryngdyngForceUpdatesw,
            @NonNull Button ryngdyngGenhitStart, @NonNull Button ryngdyngGenhitStop,
            @NonNull Button ryngdyngGetcalibrationstatus,
            @NonNull Button ryngdyngGetdetectionstatus, @NonNull Button ryngdyngGetimage,
            @NonNull Button ryngdyngGetvitals, @NonNull EditText ryngdyngHostname,
            @NonNull TextView ryngdyngLastcalibrationtimedate, @NonNull Button ryngdyngLock,
            @NonNull TextView ryngdyngMaterial, @NonNull TextView ryngdyngNewswavailable,
            @NonNull EditText ryngdyngPassword, @NonNull CheckBox ryngdyngPersondetection,
            @NonNull Button ryngdyngQuerywarpedimages, @NonNull TextView ryngdyngRdtype,
            @NonNull Button ryngdyngReboot, @NonNull RelativeLayout ryngdyngRoot,
            @NonNull Button ryngdyngSaveconfig, @NonNull TextView ryngdyngSerialid,
            @NonNull Button ryngdyngShutdown, @NonNull TextView ryngdyngShutdownText,
            @NonNull Button ryngdyngStartstopdetection, @NonNull CardView ryngdyngStep1Card,
            @NonNull GridLayout ryngdyngStep1Content, @NonNull TextView ryngdyngStep1Header,
            @NonNull CardView ryngdyngStep2Card, @NonNull LinearLayout ryngdyngStep2Content,
            @NonNull TextView ryngdyngStep2Header, @NonNull CardView ryngdyngStep3Card,
            @NonNull GridLayout ryngdyngStep3Content, @NonNull TextView ryngdyngStep3Header,
            @NonNull CardView ryngdyngStep4Card, @NonNull LinearLayout ryngdyngStep4Content,
            @NonNull TextView ryngdyngStep4Header, @NonNull CardView ryngdyngStepadvCard,
            @NonNull LinearLayout ryngdyngStepadvContent, @NonNull CheckBox ryngdyngStepadvHeader,
            @NonNull TextView ryngdyngSwversion, @NonNull TextView ryngdyngSysteminfo,
            @NonNull Spinner ryngdyngTargetdimensionsSpinner,
            @NonNull Spinner ryngdyngTargetmaterialSpinner, @NonNull Button ryngdyngUpdatesw,
            @NonNull CheckBox ryngdyngUseBacklightCompensation,
            @NonNull CheckBox ryngdyngUseHdr, @NonNull CheckBox ryngdyngUseSunlight,
            @NonNull TextView ryngdyngVitals, @NonNull ImageView ryngryngCameraMain,
            @NonNull ImageView ryngryngCameraSecond, @NonNull ImageView ryngryngCameraThird,
            @NonNull ImageView ryngryngTargetimage) {
        // Set exactly once here, which makes getRoot return the same object for the life of the
        // binding.
        this.rootView = rootView;
        this.linearLayout = linearLayout;
        this.ryngdyngAllsteps = ryngdyngAllsteps;
        this.ryngdyngCalibrate = ryngdyngCalibrate;
        this.ryngdyngCalibrationstatus = ryngdyngCalibrationstatus;
        this.ryngdyngConnect = ryngdyngConnect;
        this.ryngdyngDetectionstatus = ryngdyngDetectionstatus;
        this.ryngdyngFaceA = ryngdyngFaceA;
        this.ryngdyngFaceB = ryngdyngFaceB;
        this.ryngdyngFaceC = ryngdyngFaceC;
        this.ryngdyngFaceD = ryngdyngFaceD;
        this.ryngdyngFindtargets = ryngdyngFindtargets;
        this.ryngdyngForceUpdatesw = ryngdyngForceUpdatesw;
        this.ryngdyngGenhitStart = ryngdyngGenhitStart;
        this.ryngdyngGenhitStop = ryngdyngGenhitStop;
        this.ryngdyngGetcalibrationstatus = ryngdyngGetcalibrationstatus;
        this.ryngdyngGetdetectionstatus = ryngdyngGetdetectionstatus;
        this.ryngdyngGetimage = ryngdyngGetimage;
        this.ryngdyngGetvitals = ryngdyngGetvitals;
        this.ryngdyngHostname = ryngdyngHostname;
        this.ryngdyngLastcalibrationtimedate = ryngdyngLastcalibrationtimedate;
        this.ryngdyngLock = ryngdyngLock;
        this.ryngdyngMaterial = ryngdyngMaterial;
        this.ryngdyngNewswavailable = ryngdyngNewswavailable;
        this.ryngdyngPassword = ryngdyngPassword;
        this.ryngdyngPersondetection = ryngdyngPersondetection;
        this.ryngdyngQuerywarpedimages = ryngdyngQuerywarpedimages;
        this.ryngdyngRdtype = ryngdyngRdtype;
        this.ryngdyngReboot = ryngdyngReboot;
        // Receives the same object as rootView, because bind passes rootView cast to
        // RelativeLayout for both parameters.
        this.ryngdyngRoot = ryngdyngRoot;
        this.ryngdyngSaveconfig = ryngdyngSaveconfig;
        this.ryngdyngSerialid = ryngdyngSerialid;
        this.ryngdyngShutdown = ryngdyngShutdown;
        this.ryngdyngShutdownText = ryngdyngShutdownText;
        this.ryngdyngStartstopdetection = ryngdyngStartstopdetection;
        this.ryngdyngStep1Card = ryngdyngStep1Card;
        this.ryngdyngStep1Content = ryngdyngStep1Content;
        this.ryngdyngStep1Header = ryngdyngStep1Header;
        this.ryngdyngStep2Card = ryngdyngStep2Card;
        this.ryngdyngStep2Content = ryngdyngStep2Content;
        this.ryngdyngStep2Header = ryngdyngStep2Header;
        this.ryngdyngStep3Card = ryngdyngStep3Card;
        this.ryngdyngStep3Content = ryngdyngStep3Content;
        this.ryngdyngStep3Header = ryngdyngStep3Header;
        this.ryngdyngStep4Card = ryngdyngStep4Card;
        this.ryngdyngStep4Content = ryngdyngStep4Content;
        this.ryngdyngStep4Header = ryngdyngStep4Header;
        this.ryngdyngStepadvCard = ryngdyngStepadvCard;
        this.ryngdyngStepadvContent = ryngdyngStepadvContent;
        this.ryngdyngStepadvHeader = ryngdyngStepadvHeader;
        this.ryngdyngSwversion = ryngdyngSwversion;
        this.ryngdyngSysteminfo = ryngdyngSysteminfo;
        this.ryngdyngTargetdimensionsSpinner = ryngdyngTargetdimensionsSpinner;
        this.ryngdyngTargetmaterialSpinner = ryngdyngTargetmaterialSpinner;
        this.ryngdyngUpdatesw = ryngdyngUpdatesw;
        this.ryngdyngUseBacklightCompensation = ryngdyngUseBacklightCompensation;
        this.ryngdyngUseHdr = ryngdyngUseHdr;
        this.ryngdyngUseSunlight = ryngdyngUseSunlight;
        this.ryngdyngVitals = ryngdyngVitals;
        this.ryngryngCameraMain = ryngryngCameraMain;
        this.ryngryngCameraSecond = ryngryngCameraSecond;
        this.ryngryngCameraThird = ryngryngCameraThird;
        this.ryngryngTargetimage = ryngryngTargetimage;
    }

    /**
     * Narrows the View return type of the ViewBinding interface to RelativeLayout. Callers can use
     * RelativeLayout methods on the root without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching. Because there is no parent, LayoutInflater does not
     * apply the root element's layout parameters against a container. The caller must install
     * getRoot itself, for example as an activity's content view.
     */
    @NonNull
    public static RyngdyngsetupActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because it is dereferenced directly. If
     * attachToParent is false, parent only supplies layout parameters during inflation and may be
     * null.
     */
    @NonNull
    public static RyngdyngsetupActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the call returns the layout's own root rather than
        // parent. bind needs that root to find the views and to cast it to RelativeLayout.
        View root = inflater.inflate(R.layout.ryngdyngsetup_activity, parent, false);
        // Attaching by hand after inflation, instead of passing attachToParent to the inflater,
        // keeps root pointing at the inflated layout whichever flag the caller gives.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any exception thrown by bind goes straight up to the caller. If attachToParent was true,
        // the view has already been added to parent by the time bind runs.
        return bind(root);
    }

    /**
     * Accepts any view whose subtree holds the required ids. rootView itself must be a
     * RelativeLayout, because it is cast twice and both casts are unchecked. It makes 61 id
     * lookups in a fixed order and never returns a binding with a null field.
     */
    @NonNull
    public static RyngdyngsetupActivityBinding bind(@NonNull View rootView) {
        // Any missing required view leaves the block and reports its id below.
        int id;
        // id is declared outside the labeled block, so after a break it still holds the id of the
        // lookup that failed. For example, if ryngdyng_faceC is missing, the eight lookups before
        // it succeed, id is set to R.id.ryngdyng_faceC, and the break sends control to the error
        // report after the block.
        missingId: {
            id = R.id.linearLayout;
            // The lookup is generic, and the cast to the declared type happens on assignment. A
            // missing id gives null and the break below. A view of the wrong class gives a
            // ClassCastException on this line instead.
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // The lookups run in the same order as the fields. When several views are missing,
            // only the first one in this sequence is reported, so fixing it can reveal the next on
            // a later run.
            id = R.id.ryngdyng_allsteps;
            LinearLayout ryngdyngAllsteps = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngAllsteps == null) {
                break missingId;
            }

            id = R.id.ryngdyng_calibrate;
            Button ryngdyngCalibrate = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngCalibrate == null) {
                break missingId;
            }

            id = R.id.ryngdyng_calibrationstatus;
            TextView ryngdyngCalibrationstatus = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngCalibrationstatus == null) {
                break missingId;
            }

            id = R.id.ryngdyng_connect;
            Button ryngdyngConnect = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngConnect == null) {
                break missingId;
            }

            id = R.id.ryngdyng_detectionstatus;
            TextView ryngdyngDetectionstatus = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngDetectionstatus == null) {
                break missingId;
            }

            // The four face toggles are checked one after another. If more than one is missing,
            // only the first missing one is named.
            id = R.id.ryngdyng_faceA;
            ToggleButton ryngdyngFaceA = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngFaceA == null) {
                break missingId;
            }

            id = R.id.ryngdyng_faceB;
            ToggleButton ryngdyngFaceB = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngFaceB == null) {
                break missingId;
            }

            id = R.id.ryngdyng_faceC;
            ToggleButton ryngdyngFaceC = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngFaceC == null) {
                break missingId;
            }

            id = R.id.ryngdyng_faceD;
            ToggleButton ryngdyngFaceD = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngFaceD == null) {
                break missingId;
            }

            id = R.id.ryngdyng_findtargets;
            Button ryngdyngFindtargets = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngFindtargets == null) {
                break missingId;
            }

            id = R.id.ryngdyng_force_updatesw;
            Button ryngdyngForceUpdatesw = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngForceUpdatesw == null) {
                break missingId;
            }

            id = R.id.ryngdyng_genhit_start;
            Button ryngdyngGenhitStart = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngGenhitStart == null) {
                break missingId;
            }

            id = R.id.ryngdyng_genhit_stop;
            Button ryngdyngGenhitStop = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngGenhitStop == null) {
                break missingId;
            }

            id = R.id.ryngdyng_getcalibrationstatus;
            Button ryngdyngGetcalibrationstatus = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngGetcalibrationstatus == null) {
                break missingId;
            }

            id = R.id.ryngdyng_getdetectionstatus;
            Button ryngdyngGetdetectionstatus = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngGetdetectionstatus == null) {
                break missingId;
            }

            id = R.id.ryngdyng_getimage;
            Button ryngdyngGetimage = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngGetimage == null) {
                break missingId;
            }

            id = R.id.ryngdyng_getvitals;
            Button ryngdyngGetvitals = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngGetvitals == null) {
                break missingId;
            }

            // Because the view is declared as EditText, a plain TextView with this id in the
            // layout passes the null check but throws on this assignment.
            id = R.id.ryngdyng_hostname;
            EditText ryngdyngHostname = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngHostname == null) {
                break missingId;
            }

            id = R.id.ryngdyng_lastcalibrationtimedate;
            TextView ryngdyngLastcalibrationtimedate = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngLastcalibrationtimedate == null) {
                break missingId;
            }

            id = R.id.ryngdyng_lock;
            Button ryngdyngLock = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngLock == null) {
                break missingId;
            }

            id = R.id.ryngdyng_material;
            TextView ryngdyngMaterial = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngMaterial == null) {
                break missingId;
            }

            id = R.id.ryngdyng_newswavailable;
            TextView ryngdyngNewswavailable = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngNewswavailable == null) {
                break missingId;
            }

            id = R.id.ryngdyng_password;
            EditText ryngdyngPassword = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngPassword == null) {
                break missingId;
            }

            id = R.id.ryngdyng_persondetection;
            CheckBox ryngdyngPersondetection = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngPersondetection == null) {
                break missingId;
            }

            id = R.id.ryngdyng_querywarpedimages;
            Button ryngdyngQuerywarpedimages = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngQuerywarpedimages == null) {
                break missingId;
            }

            id = R.id.ryngdyng_rdtype;
            TextView ryngdyngRdtype = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngRdtype == null) {
                break missingId;
            }

            id = R.id.ryngdyng_reboot;
            Button ryngdyngReboot = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngReboot == null) {
                break missingId;
            }

            // Not looked up by id, so it can never trigger the missing-view report. If rootView is
            // not a RelativeLayout, this line throws a ClassCastException, but only after the 28
            // lookups above have all succeeded. An earlier missing view is reported first.
            RelativeLayout ryngdyngRoot = (RelativeLayout) rootView;

            // The lookups continue past the root cast in the same way. The cast has not changed
            // rootView, so each search still starts from the same root.
            id = R.id.ryngdyng_saveconfig;
            Button ryngdyngSaveconfig = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngSaveconfig == null) {
                break missingId;
            }

            id = R.id.ryngdyng_serialid;
            TextView ryngdyngSerialid = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngSerialid == null) {
                break missingId;
            }

            id = R.id.ryngdyng_shutdown;
            Button ryngdyngShutdown = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngShutdown == null) {
                break missingId;
            }

            id = R.id.ryngdyng_shutdown_text;
            TextView ryngdyngShutdownText = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngShutdownText == null) {
                break missingId;
            }

            id = R.id.ryngdyng_startstopdetection;
            Button ryngdyngStartstopdetection = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStartstopdetection == null) {
                break missingId;
            }

            // Each step's card, content and header are checked in that order, step by step through
            // steps 1 to 4 and then the advanced step. A step with only its header missing fails
            // on the third lookup for that step.
            id = R.id.ryngdyng_step1_card;
            CardView ryngdyngStep1Card = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStep1Card == null) {
                break missingId;
            }

            // The declared type is the androidx GridLayout. If the layout uses the framework
            // GridLayout for this id, it passes the null check but throws on this assignment.
            id = R.id.ryngdyng_step1_content;
            GridLayout ryngdyngStep1Content = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStep1Content == null) {
                break missingId;
            }

            id = R.id.ryngdyng_step1_header;
            TextView ryngdyngStep1Header = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStep1Header == null) {
                break missingId;
            }

            id = R.id.ryngdyng_step2_card;
            CardView ryngdyngStep2Card = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStep2Card == null) {
                break missingId;
            }

            id = R.id.ryngdyng_step2_content;
            LinearLayout ryngdyngStep2Content = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStep2Content == null) {
                break missingId;
            }

            id = R.id.ryngdyng_step2_header;
            TextView ryngdyngStep2Header = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStep2Header == null) {
                break missingId;
            }

            id = R.id.ryngdyng_step3_card;
            CardView ryngdyngStep3Card = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStep3Card == null) {
                break missingId;
            }

            id = R.id.ryngdyng_step3_content;
            GridLayout ryngdyngStep3Content = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStep3Content == null) {
                break missingId;
            }

            id = R.id.ryngdyng_step3_header;
            TextView ryngdyngStep3Header = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStep3Header == null) {
                break missingId;
            }

            id = R.id.ryngdyng_step4_card;
            CardView ryngdyngStep4Card = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStep4Card == null) {
                break missingId;
            }

            id = R.id.ryngdyng_step4_content;
            LinearLayout ryngdyngStep4Content = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStep4Content == null) {
                break missingId;
            }

            id = R.id.ryngdyng_step4_header;
            TextView ryngdyngStep4Header = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStep4Header == null) {
                break missingId;
            }

            id = R.id.ryngdyng_stepadv_card;
            CardView ryngdyngStepadvCard = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStepadvCard == null) {
                break missingId;
            }

            id = R.id.ryngdyng_stepadv_content;
            LinearLayout ryngdyngStepadvContent = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStepadvContent == null) {
                break missingId;
            }

            // This header is assigned as a CheckBox, so the layout must declare a CheckBox or a
            // subclass for this id, unlike the TextView headers of the numbered steps.
            id = R.id.ryngdyng_stepadv_header;
            CheckBox ryngdyngStepadvHeader = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngStepadvHeader == null) {
                break missingId;
            }

            id = R.id.ryngdyng_swversion;
            TextView ryngdyngSwversion = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngSwversion == null) {
                break missingId;
            }

            id = R.id.ryngdyng_systeminfo;
            TextView ryngdyngSysteminfo = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngSysteminfo == null) {
                break missingId;
            }

            // Neither spinner is configured here. The lookup only confirms the view exists and has
            // the Spinner type.
            id = R.id.ryngdyng_targetdimensions_spinner;
            Spinner ryngdyngTargetdimensionsSpinner = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngTargetdimensionsSpinner == null) {
                break missingId;
            }

            id = R.id.ryngdyng_targetmaterial_spinner;
            Spinner ryngdyngTargetmaterialSpinner = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngTargetmaterialSpinner == null) {
                break missingId;
            }

            id = R.id.ryngdyng_updatesw;
            Button ryngdyngUpdatesw = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngUpdatesw == null) {
                break missingId;
            }

            id = R.id.ryngdyng_use_backlight_compensation;
            CheckBox ryngdyngUseBacklightCompensation = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngUseBacklightCompensation == null) {
                break missingId;
            }

            id = R.id.ryngdyng_use_hdr;
            CheckBox ryngdyngUseHdr = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngUseHdr == null) {
                break missingId;
            }

            id = R.id.ryngdyng_use_sunlight;
            CheckBox ryngdyngUseSunlight = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngUseSunlight == null) {
                break missingId;
            }

            id = R.id.ryngdyng_vitals;
            TextView ryngdyngVitals = ViewBindings.findChildViewById(rootView, id);
            if (ryngdyngVitals == null) {
                break missingId;
            }

            // These ids use the ryngryng prefix. Renaming them to match the other ids would
            // require changing these lookups and fields as well.
            id = R.id.ryngryng_camera_main;
            ImageView ryngryngCameraMain = ViewBindings.findChildViewById(rootView, id);
            if (ryngryngCameraMain == null) {
                break missingId;
            }

            id = R.id.ryngryng_camera_second;
            ImageView ryngryngCameraSecond = ViewBindings.findChildViewById(rootView, id);
            if (ryngryngCameraSecond == null) {
                break missingId;
            }

            id = R.id.ryngryng_camera_third;
            ImageView ryngryngCameraThird = ViewBindings.findChildViewById(rootView, id);
            if (ryngryngCameraThird == null) {
                break missingId;
            }

            // This is the last lookup. Reaching the return below means all 61 lookups succeeded
            // and rootView passed the earlier cast.
            id = R.id.ryngryng_targetimage;
            ImageView ryngryngTargetimage = ViewBindings.findChildViewById(rootView, id);
            if (ryngryngTargetimage == null) {
                break missingId;
            }

            // rootView is cast again for the first parameter and passed alongside ryngdyngRoot, so
            // both fields refer to one object. The argument order has to follow the constructor's
            // parameter list exactly.
            return new RyngdyngsetupActivityBinding((RelativeLayout) rootView, linearLayout,
                    ryngdyngAllsteps, ryngdyngCalibrate, ryngdyngCalibrationstatus, ryngdyngConnect,
                    ryngdyngDetectionstatus, ryngdyngFaceA, ryngdyngFaceB, ryngdyngFaceC,
                    ryngdyngFaceD, ryngdyngFindtargets, ryngdyngForceUpdatesw, ryngdyngGenhitStart,
                    ryngdyngGenhitStop, ryngdyngGetcalibrationstatus, ryngdyngGetdetectionstatus,
                    ryngdyngGetimage, ryngdyngGetvitals, ryngdyngHostname,
                    ryngdyngLastcalibrationtimedate, ryngdyngLock, ryngdyngMaterial,
                    ryngdyngNewswavailable, ryngdyngPassword, ryngdyngPersondetection,
                    ryngdyngQuerywarpedimages, ryngdyngRdtype, ryngdyngReboot, ryngdyngRoot,
                    ryngdyngSaveconfig, ryngdyngSerialid, ryngdyngShutdown, ryngdyngShutdownText,
                    ryngdyngStartstopdetection, ryngdyngStep1Card, ryngdyngStep1Content,
                    ryngdyngStep1Header, ryngdyngStep2Card, ryngdyngStep2Content,
                    ryngdyngStep2Header, ryngdyngStep3Card, ryngdyngStep3Content,
                    ryngdyngStep3Header, ryngdyngStep4Card, ryngdyngStep4Content,
                    ryngdyngStep4Header, ryngdyngStepadvCard, ryngdyngStepadvContent,
                    ryngdyngStepadvHeader, ryngdyngSwversion, ryngdyngSysteminfo,
                    ryngdyngTargetdimensionsSpinner, ryngdyngTargetmaterialSpinner,
                    ryngdyngUpdatesw, ryngdyngUseBacklightCompensation, ryngdyngUseHdr,
                    ryngdyngUseSunlight, ryngdyngVitals, ryngryngCameraMain, ryngryngCameraSecond,
                    ryngryngCameraThird, ryngryngTargetimage);
        }
        // Reached only by a break out of the block, with id set to the failed lookup.
        // getResourceName turns it into a readable name of the form package:id/entry, for example
        // ending in id/ryngdyng_faceC.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get an exception instead of a null result. Code that uses inflate or bind can
        // rely on a non-null binding, and a missing view shows up as soon as it binds, not later
        // as a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
