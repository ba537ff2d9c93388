/*
 * An activity with no behavior beyond what AppCompatActivity provides.
 */
package com.evtaren.app.sgtrain;

import androidx.appcompat.app.AppCompatActivity;

public class DummyActivity extends AppCompatActivity {
}
