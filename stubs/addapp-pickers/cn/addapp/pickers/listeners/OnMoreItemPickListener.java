// Stand-in for cn.addapp.pickers: receives the items picked in a LinkagePicker (third is null for two columns).
package cn.addapp.pickers.listeners;

public interface OnMoreItemPickListener<T> {

    void onItemPicked(T first, T second, T third);
}
