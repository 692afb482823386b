/*
 * Extends the Android Menu interface without adding any members of its own.
 */
package app.schedule;

import android.view.Menu;

public interface ScheduleMenu extends Menu {}
