/*
 * Holds a long number and four strings: siNm, sggNm, emdNm and liNm. These are the same leading
 * fields as JusoCompanyDto, without bunji or detail, and no inheritance links the two classes.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;

/**
 * 회사 주소록 지역
 */
public class JusoCompanyRegionDto implements Serializable {

    /**
     * no reads 0 and every string reads null until its setter is called.
     */
    private long no;
    private String siNm;
    private String sggNm;
    private String emdNm;
    private String liNm;

    public long getNo() {
        return no;
    }

    public void setNo(long no) {
        this.no = no;
    }

    public String getSiNm() {
        return siNm;
    }

    public void setSiNm(String siNm) {
        this.siNm = siNm;
    }

    public String getSggNm() {
        return sggNm;
    }

    public void setSggNm(String sggNm) {
        this.sggNm = sggNm;
    }

    public String getEmdNm() {
        return emdNm;
    }

    public void setEmdNm(String emdNm) {
        this.emdNm = emdNm;
    }

    public String getLiNm() {
        return liNm;
    }

    public void setLiNm(String liNm) {
        this.liNm = liNm;
    }
}
