package org.fendezo.mycity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import org.fendezo.mycity.fragment.MainFragment;

/**
 * Hosts every screen in container_body, starting with MainFragment. Back walks the fragments'
 * back stack.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container_body, new MainFragment()).commit();
        }
    }
}
