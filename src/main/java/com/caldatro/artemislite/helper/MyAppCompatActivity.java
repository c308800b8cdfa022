package com.caldatro.artemislite.helper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's activities. The activities use only what AppCompatActivity offers
 * (the support action bar of the theme, the fragment manager, loaders and the options menu), so
 * this class adds nothing to it yet; it is the place for behaviour that all screens share.
 */
public class MyAppCompatActivity extends AppCompatActivity {
}
