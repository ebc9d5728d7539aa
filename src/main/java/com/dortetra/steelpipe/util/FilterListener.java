/*
 * Callback that hands a list of filtered strings to its implementer.
 */
package com.dortetra.steelpipe.util;

import java.util.List;

public interface FilterListener {

    public void getFilterData(List<String> data);
}
