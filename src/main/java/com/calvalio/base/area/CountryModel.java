package com.calvalio.base.area;

public class CountryModel {
    public String country_id;
    public String name;

    public CountryModel(String countryId, String name) {
        this.country_id = countryId;
        this.name = name;
    }
}
