package com.gardania.starnews.hin.AbpNewDesign.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The reader's own feed, opened from the bottom bar. Only started by the middle generation's screens; it holds nothing yet. */
public class ActivityMyFeed extends AppCompatActivity {
}
