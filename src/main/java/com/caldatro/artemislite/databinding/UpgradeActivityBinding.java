/*
 * Gives typed access to the views of the upgrade_activity layout. Either inflate overload builds
 * the root view and hands it to bind. bind looks up all twenty-seven child views by id in a fixed
 * order, then passes them and the root, cast to RelativeLayout, to the private constructor. The
 * binding keeps nothing but these final references. A view that cannot be found ends binding with
 * a NullPointerException that names its id.
 */
package com.caldatro.artemislite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.caldatro.artemislite.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the views of the upgrade_activity layout: six card blocks, four
 * button and text pairs, four web views, and the help views and upgrade buttons of the older
 * upgrade screen. Every field is non-null once constructed, because
 * bind throws before calling the constructor if any view is missing.
 */
public final class UpgradeActivityBinding {
  /**
   * The layout's top-level view, which is not one of the looked-up children; bind casts whatever
   * view it receives to RelativeLayout, so a root of another type fails there with a
   * ClassCastException.
   */
  private final RelativeLayout rootView;

  public final CardView purchaseCoachcustomBlock;

  public final CardView purchaseCoachedBlock;

  public final CardView purchaseIntroBlock;

  public final CardView purchaseManageBlock;

  public final CardView purchasePremiumBlock;

  public final Button subCoach1yBtn;

  public final TextView subCoach1yPlan;

  public final Button subCoachcustom1yBtn;

  public final TextView subCoachcustom1yPlan;

  public final Button subManageBtn;

  public final TextView subManageTxt;

  public final Button subPremium1yBtn;

  public final TextView subPremium1yPlan;

  public final WebView webviewCoach;

  public final WebView webviewCoachcustom;

  public final WebView webviewIntro;

  public final WebView webviewPremium;

  public final TextView adfreeHelp;

  public final ImageButton adfreeHelpBtn;

  public final TextView coachedHelp;

  public final ImageButton coachedHelpBtn;

  public final TextView premiumHelp;

  public final ImageButton premiumHelpBtn;

  public final CardView purchaseAdfreeBlock;

  public final Button upgradeAdfreeBtn;

  public final Button upgradeCoachedBtn;

  public final Button upgradePremiumBtn;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null;
   * several parameters share a type, so swapping two in the call would still compile but wire the
   * wrong view to a field.
   */
  private UpgradeActivityBinding(RelativeLayout rootView, CardView purchaseCoachcustomBlock,
      CardView purchaseCoachedBlock, CardView purchaseIntroBlock, CardView purchaseManageBlock,
      CardView purchasePremiumBlock, Button subCoach1yBtn, TextView subCoach1yPlan,
      Button subCoachcustom1yBtn, TextView subCoachcustom1yPlan, Button subManageBtn,
      TextView subManageTxt, Button subPremium1yBtn, TextView subPremium1yPlan,
      WebView webviewCoach, WebView webviewCoachcustom, WebView webviewIntro,
      WebView webviewPremium, TextView adfreeHelp, ImageButton adfreeHelpBtn,
      TextView coachedHelp, ImageButton coachedHelpBtn, TextView premiumHelp,
      ImageButton premiumHelpBtn, CardView purchaseAdfreeBlock, Button upgradeAdfreeBtn,
      Button upgradeCoachedBtn, Button upgradePremiumBtn) {
    this.rootView = rootView;
    this.purchaseCoachcustomBlock = purchaseCoachcustomBlock;
    this.purchaseCoachedBlock = purchaseCoachedBlock;
    this.purchaseIntroBlock = purchaseIntroBlock;
    this.purchaseManageBlock = purchaseManageBlock;
    this.purchasePremiumBlock = purchasePremiumBlock;
    this.subCoach1yBtn = subCoach1yBtn;
    this.subCoach1yPlan = subCoach1yPlan;
    this.subCoachcustom1yBtn = subCoachcustom1yBtn;
    this.subCoachcustom1yPlan = subCoachcustom1yPlan;
    this.subManageBtn = subManageBtn;
    this.subManageTxt = subManageTxt;
    this.subPremium1yBtn = subPremium1yBtn;
    this.subPremium1yPlan = subPremium1yPlan;
    this.webviewCoach = webviewCoach;
    this.webviewCoachcustom = webviewCoachcustom;
    this.webviewIntro = webviewIntro;
    this.webviewPremium = webviewPremium;
    this.adfreeHelp = adfreeHelp;
    this.adfreeHelpBtn = adfreeHelpBtn;
    this.coachedHelp = coachedHelp;
    this.coachedHelpBtn = coachedHelpBtn;
    this.premiumHelp = premiumHelp;
    this.premiumHelpBtn = premiumHelpBtn;
    this.purchaseAdfreeBlock = purchaseAdfreeBlock;
    this.upgradeAdfreeBtn = upgradeAdfreeBtn;
    this.upgradeCoachedBtn = upgradeCoachedBtn;
    this.upgradePremiumBtn = upgradePremiumBtn;
  }

  /**
   * Returns the RelativeLayout that bind received, the view to hand to setContentView or add to a
   * container when inflate did not attach it.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build LayoutParams from, so layout attributes on
   * the XML root take effect only once the view is added to a parent.
   */
  public static UpgradeActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root itself, so bind gets the
   * layout's own root rather than the parent; parent still supplies LayoutParams when not
   * attaching, and attachToParent true with a null parent throws at addView.
   */
  public static UpgradeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.upgrade_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is searched under rootView with ViewBindings.findChildViewById, and the result is cast
   * to the field's type, so a view with the right id but another class throws ClassCastException
   * instead of being reported as missing. Lookups follow the constructor's parameter order, so
   * when both purchase_coached_block and webview_intro are absent the message names
   * purchase_coached_block.
   */
  public static UpgradeActivityBinding bind(View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The label and the String declared after this block are both called missingId, which Java
    // allows because labels have their own namespace; any break skips the return and falls through
    // to the error path.
    missingId: {
      id = R.id.purchase_coachcustom_block;
      CardView purchaseCoachcustomBlock = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseCoachcustomBlock == null) {
        break missingId;
      }

      id = R.id.purchase_coached_block;
      CardView purchaseCoachedBlock = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseCoachedBlock == null) {
        break missingId;
      }

      id = R.id.purchase_intro_block;
      CardView purchaseIntroBlock = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseIntroBlock == null) {
        break missingId;
      }

      id = R.id.purchase_manage_block;
      CardView purchaseManageBlock = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseManageBlock == null) {
        break missingId;
      }

      id = R.id.purchase_premium_block;
      CardView purchasePremiumBlock = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (purchasePremiumBlock == null) {
        break missingId;
      }

      id = R.id.sub_coach_1y_btn;
      Button subCoach1yBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (subCoach1yBtn == null) {
        break missingId;
      }

      id = R.id.sub_coach_1y_plan;
      TextView subCoach1yPlan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subCoach1yPlan == null) {
        break missingId;
      }

      id = R.id.sub_coachcustom_1y_btn;
      Button subCoachcustom1yBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (subCoachcustom1yBtn == null) {
        break missingId;
      }

      id = R.id.sub_coachcustom_1y_plan;
      TextView subCoachcustom1yPlan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subCoachcustom1yPlan == null) {
        break missingId;
      }

      id = R.id.sub_manage_btn;
      Button subManageBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (subManageBtn == null) {
        break missingId;
      }

      id = R.id.sub_manage_txt;
      TextView subManageTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subManageTxt == null) {
        break missingId;
      }

      id = R.id.sub_premium_1y_btn;
      Button subPremium1yBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (subPremium1yBtn == null) {
        break missingId;
      }

      id = R.id.sub_premium_1y_plan;
      TextView subPremium1yPlan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subPremium1yPlan == null) {
        break missingId;
      }

      id = R.id.webview_coach;
      WebView webviewCoach = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webviewCoach == null) {
        break missingId;
      }

      id = R.id.webview_coachcustom;
      WebView webviewCoachcustom = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webviewCoachcustom == null) {
        break missingId;
      }

      id = R.id.webview_intro;
      WebView webviewIntro = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webviewIntro == null) {
        break missingId;
      }

      id = R.id.webview_premium;
      WebView webviewPremium = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webviewPremium == null) {
        break missingId;
      }

      // The help texts, help buttons, ad-free block and upgrade buttons are required like every
      // other view, so the layout must contain all of them for bind to succeed.
      id = R.id.adfree_help;
      TextView adfreeHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adfreeHelp == null) {
        break missingId;
      }

      id = R.id.adfree_help_btn;
      ImageButton adfreeHelpBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (adfreeHelpBtn == null) {
        break missingId;
      }

      id = R.id.coached_help;
      TextView coachedHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (coachedHelp == null) {
        break missingId;
      }

      id = R.id.coached_help_btn;
      ImageButton coachedHelpBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (coachedHelpBtn == null) {
        break missingId;
      }

      id = R.id.premium_help;
      TextView premiumHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (premiumHelp == null) {
        break missingId;
      }

      id = R.id.premium_help_btn;
      ImageButton premiumHelpBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (premiumHelpBtn == null) {
        break missingId;
      }

      id = R.id.purchase_adfree_block;
      CardView purchaseAdfreeBlock = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseAdfreeBlock == null) {
        break missingId;
      }

      id = R.id.upgrade_adfree_btn;
      Button upgradeAdfreeBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (upgradeAdfreeBtn == null) {
        break missingId;
      }

      id = R.id.upgrade_coached_btn;
      Button upgradeCoachedBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (upgradeCoachedBtn == null) {
        break missingId;
      }

      id = R.id.upgrade_premium_btn;
      Button upgradePremiumBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (upgradePremiumBtn == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups returned non-null; the root's type is checked
      // only here, after every child lookup has run.
      return new UpgradeActivityBinding((RelativeLayout) rootView, purchaseCoachcustomBlock,
          purchaseCoachedBlock, purchaseIntroBlock, purchaseManageBlock, purchasePremiumBlock,
          subCoach1yBtn, subCoach1yPlan, subCoachcustom1yBtn, subCoachcustom1yPlan, subManageBtn,
          subManageTxt, subPremium1yBtn, subPremium1yPlan, webviewCoach, webviewCoachcustom,
          webviewIntro, webviewPremium, adfreeHelp, adfreeHelpBtn, coachedHelp, coachedHelpBtn,
          premiumHelp, premiumHelpBtn, purchaseAdfreeBlock, upgradeAdfreeBtn, upgradeCoachedBtn,
          upgradePremiumBtn);
    }
    // getResourceName turns the int id into its full name in the form package:id/entry; it throws
    // Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it; it means the
    // inflated layout does not match this binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
