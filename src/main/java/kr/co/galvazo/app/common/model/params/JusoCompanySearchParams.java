/*
 * Carries a result size and two long identifiers, regionNo and groupNo, as search filters.
 */
package kr.co.galvazo.app.common.model.params;

import java.io.Serializable;

/**
 * 회사 주소록 검색 조건
 */
public class JusoCompanySearchParams implements Serializable {

    /**
     * All three fields are primitives, so any unset one reads 0 rather than null.
     */
    private int size;
    private long regionNo;
    private long groupNo;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getRegionNo() {
        return regionNo;
    }

    public void setRegionNo(long regionNo) {
        this.regionNo = regionNo;
    }

    public long getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }
}
