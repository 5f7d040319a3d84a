package com.calvalio.base.area;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone area codes offered on the phone screens, the mainland first.
 */
public class CountryManager {
    public static final CountryManager INSTANCE = new CountryManager();
    public final List<CountryModel> countries = new ArrayList<>();

    CountryManager() {
        String[] codes = {"86", "中国大陆", "852", "中国香港", "853", "中国澳门", "886", "中国台湾", "1", "美国/加拿大", "81", "日本", "82", "韩国", "65", "新加坡"};
        for (int i = 0; i < codes.length; i += 2) countries.add(new CountryModel(codes[i], codes[i + 1]));
    }

    public static CountryManager getInstance() {
        return INSTANCE;
    }

    public List<CountryModel> getCountryList() {
        return countries;
    }
}
