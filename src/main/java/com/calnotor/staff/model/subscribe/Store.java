/*
 * Store record with address, distance, latitude, longitude, logo id, name and store_id, all held
 * as strings, that also acts as a MenuItem2 entry titled with its name. Its other interface
 * methods return constants: not clickable, id, type and icon 0, and no sub-text or user data.
 * setSub discards its value. Coordinates and distance are not parsed, so any sorting or map use
 * must convert them first.
 */
package com.calnotor.staff.model.subscribe;

import com.calnotor.staff.model.base.BaseModel;
import com.calnotor.staff.ui.common.menu.MenuItem2;

public class Store extends BaseModel implements MenuItem2 {

    private static final long serialVersionUID = 7829054077144852840L;

    private String            address;
    /**
     * Held as text and not computed from latitude and longitude here, so nothing updates it when
     * those change.
     */
    private String            distance;

    private String            latitude;
    private String            logo_id;

    private String            longitude;
    private String            name;

    private String            store_id;

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public CharSequence getTitle() {
        return name;
    }

    /**
     * Always null, unlike Brand, which shows its store name here.
     */
    @Override
    public CharSequence getSub() {
        return null;
    }

    @Override
    public void setSub(CharSequence value) {

    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public Object getUserData() {
        return null;
    }
}
