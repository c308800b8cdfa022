/*
 * Declares an activity whose body is empty and relies only on AppCompatActivity.
 */
package com.caldatro.artemislite.firebase;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivity extends AppCompatActivity {
}
