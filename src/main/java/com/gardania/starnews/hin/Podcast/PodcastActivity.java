package com.gardania.starnews.hin.Podcast;

import androidx.appcompat.app.AppCompatActivity;

/** The podcasts screen, opened from the bottom bar. Only started by the middle generation's screens; it holds nothing yet. */
public class PodcastActivity extends AppCompatActivity {
}
