package com.dortetra.steelpipe.fragment;

/**
 * Callback through which HomeHQFragment hands its measured list height to the fragment that
 * registered with it.
 */
interface IHQFragment {
    void notifyResetHeight(int arrIds);
}
