package no.dravanor.loyaltyapp.components.identity.login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The sign-in screen the identity flow opens; its screens are outside this code.
 */
public class LoginActivity extends AppCompatActivity {
}
