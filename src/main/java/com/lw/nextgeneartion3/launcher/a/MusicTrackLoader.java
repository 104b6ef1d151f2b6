/*
 * Lists the activities that answer ACTION_MAIN with CATEGORY_LAUNCHER, sorted by display name, as
 * IconInfo entries of type PrefKeys.APP_TYPE, and replaces the stored list in PlaylistDatabase
 * with them before returning.
 */
package com.lw.nextgeneartion3.launcher.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.lw.nextgeneartion3.launcher.d.PlaylistDatabase;
import com.lw.nextgeneartion3.launcher.model.IconInfo;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the device's launchable apps, by label, and stores the list for the next start.
 */
public class MusicTrackLoader {
    public List<IconInfo> loadApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = new ArrayList<>(packageManager.queryIntentActivities(launcherIntent, 0));
        Collections.sort(activities, new ResolveInfo.DisplayNameComparator(packageManager));
        List<IconInfo> apps = new ArrayList<>();
        for (ResolveInfo activity : activities) {
            // apps.size() is read before each add, so id and position both equal the entry's
            // sorted index: 0, 1, 2 and so on.
            apps.add(new IconInfo(apps.size(), activity.loadLabel(packageManager).toString(), activity.activityInfo.packageName,
                    activity.activityInfo.name, apps.size(), PrefKeys.APP_TYPE));
        }
        // open must come before saveApps, because saveApps writes through the database that open
        // sets.
        PlaylistDatabase db = new PlaylistDatabase(context);
        db.open();
        db.saveApps(apps);
        db.close();
        return apps;
    }
}
