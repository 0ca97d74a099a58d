/*
 * Carries payment search filters: a PG code, a shop number and a from/to date range.
 */
package kr.co.galvazo.app.common.model.params;

import java.io.Serializable;
import java.util.Date;

import kr.co.galvazo.app.common.domain.DomainType;

/**
 * 결제 검색 조건
 */
public class PaymentSearchParams implements Serializable {

    /**
     * pgCode and both dates stay null until set, while shopNo reads 0. Nothing here checks that
     * searchFromDt is not after searchToDt.
     */
    private DomainType.PgCode pgCode;
    private int shopNo;
    private Date searchFromDt;
    private Date searchToDt;

    public DomainType.PgCode getPgCode() {
        return pgCode;
    }

    public void setPgCode(DomainType.PgCode pgCode) {
        this.pgCode = pgCode;
    }

    public int getShopNo() {
        return shopNo;
    }

    public void setShopNo(int shopNo) {
        this.shopNo = shopNo;
    }

    public Date getSearchFromDt() {
        return searchFromDt;
    }

    public void setSearchFromDt(Date searchFromDt) {
        this.searchFromDt = searchFromDt;
    }

    public Date getSearchToDt() {
        return searchToDt;
    }

    public void setSearchToDt(Date searchToDt) {
        this.searchToDt = searchToDt;
    }
}
