// Stand-in for cn.addapp.pickers' AddressPicker: province, city and county wheels over city.json's data.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends LinkagePicker {
    private final List<Province> provinces;
    private OnLinkageListener onLinkageListener;
    private boolean hideProvince;

    public AddressPicker(Activity activity, List<Province> provinces) {
        super(activity, new AddressProvider(provinces));
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.onLinkageListener = listener;
    }

    @Override
    public void show() {
        super.show();
        firstWheel.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
    }

    /**
     * A province without cities or a city without counties is handed on with an empty-named one.
     */
    @Override
    protected void onSubmit(int first, int second, int third) {
        if (onLinkageListener == null || provinces.isEmpty()) {
            return;
        }
        Province province = provinces.get(first);
        List<City> cities = province.getCities();
        City city;
        if (cities == null || cities.isEmpty()) {
            city = new City();
            city.setAreaName("");
        } else {
            city = cities.get(second);
        }
        List<County> counties = city.getCounties();
        County county;
        if (counties == null || counties.isEmpty()) {
            county = new County();
            county.setAreaName("");
        } else {
            county = counties.get(third);
        }
        onLinkageListener.onAddressPicked(province, city, county);
    }

    private static class AddressProvider implements DataProvider {
        private final List<Province> provinces;

        AddressProvider(List<Province> provinces) {
            this.provinces = provinces;
        }

        @Override
        public boolean isOnlyTwo() {
            return false;
        }

        @Override
        public List<String> provideFirstData() {
            List<String> names = new ArrayList<>();
            for (Province province : provinces) {
                names.add(province.getAreaName());
            }
            return names;
        }

        @Override
        public List<String> provideSecondData(int firstIndex) {
            List<String> names = new ArrayList<>();
            List<City> cities = provinces.get(firstIndex).getCities();
            if (cities != null) {
                for (City city : cities) {
                    names.add(city.getAreaName());
                }
            }
            return names;
        }

        @Override
        public List<String> provideThirdData(int firstIndex, int secondIndex) {
            List<String> names = new ArrayList<>();
            List<County> counties = provinces.get(firstIndex).getCities().get(secondIndex).getCounties();
            if (counties != null) {
                for (County county : counties) {
                    names.add(county.getAreaName());
                }
            }
            return names;
        }
    }
}
