/*
 * Sets up and holds process-wide state. onCreate publishes the instance for getInstance. It then
 * passes api_url to ServiceUtils and the net_host and net_port resources to NetManager. The
 * logged-in staff, company and company setting are cached in fields.
 */
package kr.co.galvazo.app.staff.app;

import android.app.Application;

import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.model.dto.CompanyDetailDto;
import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.service.NetManager;
import kr.co.galvazo.app.staff.R;

/**
 * The application. It hands the server addresses to the common layer and caches the logged-in
 * staff, the company and the company setting for the screens and the service of this process.
 */
public class AppController extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    private static AppController instance;

    private StaffDetailDto staff;
    private CompanyDetailDto company;
    private CompanySettingDto companySetting;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        ServiceUtils.getInstance().init(getString(R.string.api_url));
        // The port is read as an integer resource, not a string.
        NetManager.setServerAddress(getString(R.string.net_host), getResources().getInteger(R.integer.net_port));
    }

    /**
     * All six accessors share this object's lock, so a value written on one thread is seen by a
     * later read on another. Reading staff and then company is still two separate steps, not one
     * atomic read.
     */
    public synchronized StaffDetailDto getStaff() {
        return staff;
    }

    public synchronized void setStaff(StaffDetailDto staff) {
        this.staff = staff;
    }

    public synchronized CompanyDetailDto getCompany() {
        return company;
    }

    public synchronized void setCompany(CompanyDetailDto company) {
        this.company = company;
    }

    public synchronized CompanySettingDto getCompanySetting() {
        return companySetting;
    }

    public synchronized void setCompanySetting(CompanySettingDto companySetting) {
        this.companySetting = companySetting;
    }
}
