/*
 * Shows the activity_splash2 layout and sends taps on both of its buttons to the one onClick
 * below. That method starts ImagePickerActivity for ll_Start or MyCreationActivity for
 * ll_MyCreation. This screen calls no finish() when either one opens.
 */
package home.techno.familyphotoframe.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import home.techno.familyphotoframe.R;
import home.techno.familyphotoframe.multiselect.ImagePickerActivity;

/**
 * The home menu: opens the screens that nothing else starts.
 */
public class SplashActivity2 extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        findViewById(R.id.ll_Start).setOnClickListener(this);
        findViewById(R.id.ll_MyCreation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through, and nothing starts.
        switch (v.getId()) {
            case R.id.ll_Start:
                startActivity(new Intent(this, ImagePickerActivity.class));
                break;
            case R.id.ll_MyCreation:
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
        }
    }
}
