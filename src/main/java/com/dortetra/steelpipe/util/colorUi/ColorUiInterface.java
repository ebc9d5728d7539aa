/*
 * Contract for views that re-apply styling from a Resources.Theme and expose their View.
 */
package com.dortetra.steelpipe.util.colorUi;

import android.content.res.Resources;
import android.view.View;

public interface ColorUiInterface {
    public void setTheme(Resources.Theme theme);

    public View getView();
}
