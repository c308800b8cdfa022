/*
 * Screen for signing in to and out of a Google account with email and the drive.file scope,
 * showing the account's name, email and photo while signed in. onCreate builds the sign-in client
 * and wires both buttons. Sign-in goes through an activity-result launcher whose result reaches
 * handleSignInResult, and sign-out chains into revoking access. Both sign-in outcomes and
 * revocation end in updateUI, which switches between the signed-out and signed-in layouts. onStart
 * refreshes that layout from the last signed-in account, so returning to the screen shows the
 * current state.
 */
package com.caldatro.artemislite.gdriverest;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.caldatro.artemislite.R;
import com.caldatro.artemislite.databinding.GoogleloginActivityBinding;
import com.caldatro.artemislite.helper.GlideApp;
import com.caldatro.artemislite.helper.HelpDialog;
import com.caldatro.artemislite.helper.MyAppCompatActivity;

public class GoogleLoginActivity extends MyAppCompatActivity {
  private static final String TAG = "GoogleLoginActivity" ;
  private static final boolean LOCAL_LOGV = false ;
  private GoogleSignInClient googleSignInClient ;
  /**
   * Registered as a field initializer, which meets the Activity Result API rule that registration
   * happens before the activity starts. A cancelled result, or one without data, is ignored and
   * leaves the UI unchanged.
   */
  private final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
      result -> {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
          Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData()) ;
          handleSignInResult(task) ;
        }
      });
  private GoogleloginActivityBinding binding ;

  private void handleSignInResult(Task<GoogleSignInAccount> task) {
    try {
      // getResult rethrows a failed sign-in as ApiException, whose status code is shown before the
      // UI is reset to signed out.
      GoogleSignInAccount account = task.getResult(ApiException.class) ;
      Toast.makeText(this, "Signed in as " + account.getEmail(), Toast.LENGTH_LONG).show();
      updateUI(account);
    } catch (ApiException e) {
      Toast.makeText(this, "Unable to sign-in : " + e.getStatusCode(), Toast.LENGTH_LONG).show();
      updateUI(null);
    }
  }

  private void onSignInButtonClick(View view) {
    // Does nothing while no client exists. The same guard appears in sign-out and revoke.
    if (googleSignInClient == null) return;

    Intent signInIntent = googleSignInClient.getSignInIntent();
    signInLauncher.launch(signInIntent);
  }

  private void onSignOutButtonClick(View view) {
    if (googleSignInClient == null) return;
    // addOnCompleteListener fires on both success and failure, so access is revoked after every
    // sign-out attempt. Binding the listener to this activity stops it from firing after the
    // activity stops.
    googleSignInClient.signOut().addOnCompleteListener(this, task -> {
          Toast.makeText(GoogleLoginActivity.this, "Done", Toast.LENGTH_LONG).show();
          revokeAccess();
        }
    );
  }

  private void revokeAccess() {
    if (googleSignInClient == null) return;
    googleSignInClient.revokeAccess().addOnCompleteListener(this, task -> {
      Toast.makeText(GoogleLoginActivity.this, "Access revoked", Toast.LENGTH_LONG).show();
      // Resets to the signed-out layout whether or not revocation succeeded.
      updateUI(null);
    });
  }

  private void updateUI(GoogleSignInAccount account) {
    // Binding is null until onCreate inflates the layout.
    if (binding == null) return ;
    if (account == null) {
      binding.googleSigninBtn.setVisibility(View.VISIBLE);
      binding.googleSignoutBtn.setVisibility(View.GONE);
      binding.googleUserImage.setVisibility(View.GONE);
      binding.googleAccountInfo.setVisibility(View.GONE);
    } else {
      String personName = account.getDisplayName();
      String personEmail = account.getEmail();
      Uri personPhoto = account.getPhotoUrl() ;
      // The string resource formats the display name and email together.
      binding.googleAccountInfo.setText(getResources().getString(R.string.account_info,
          personName, personEmail)) ;
      // Glide shows a gray placeholder until the photo loads and crops it to fill the image view.
      GlideApp.with(this).load(personPhoto)
          .placeholder(new ColorDrawable(Color.GRAY)).centerCrop().into(binding.googleUserImage);
      binding.googleUserImage.setVisibility(View.VISIBLE);
      binding.googleAccountInfo.setVisibility(View.VISIBLE);
      binding.googleSigninBtn.setVisibility(View.GONE);
      binding.googleSignoutBtn.setVisibility(View.VISIBLE);
    }
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = GoogleloginActivityBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot()) ;

    // Beyond DEFAULT_SIGN_IN, this requests the email address and access to Drive files the app
    // itself uses or creates. GDriveServiceHelper later reads this same last signed-in account.
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).
        requestEmail().
        requestScopes(new Scope("https://www.googleapis.com/auth/drive.file")).
        build() ;
    googleSignInClient = GoogleSignIn.getClient(this,gso) ;

    binding.googleSigninBtn.setOnClickListener(view -> onSignInButtonClick(view));
    binding.googleSigninBtn.setSize(SignInButton.SIZE_STANDARD);
    binding.googleSignoutBtn.setOnClickListener(view -> onSignOutButtonClick(view));
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getMenuInflater().inflate(R.menu.help_optionsmenu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.menu_help) {
      HelpDialog.showWebHelp(this, "google_login");
      return true;
    }
    // Items other than help go to the superclass.
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Reads the locally cached account, so the screen reflects a sign-in or sign-out made
    // elsewhere each time it starts.
    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getApplicationContext()) ;
    updateUI(account) ;
  }
}
