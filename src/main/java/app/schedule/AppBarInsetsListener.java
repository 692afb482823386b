/*
 * Tracks window insets for an app bar, remembering them only while the bar fits system windows,
 * and forces a redraw and relayout when the remembered value changes.
 */
package app.schedule;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;

public class AppBarInsetsListener implements OnApplyWindowInsetsListener {
    public final AppBarLayout appBarLayout;

    public WindowInsetsCompat lastInsets;

    public AppBarInsetsListener(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Insets are only kept when the app bar fits system windows
        WindowInsetsCompat newInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
        // Objects.equals treats two nulls as equal, so repeated dispatches while the bar does not
        // fit cause no extra layout pass.
        if (!Objects.equals(lastInsets, newInsets)) {
            lastInsets = newInsets;
            appBarLayout.invalidate();
            appBarLayout.requestLayout();
        }
        return insets;
    }
}
