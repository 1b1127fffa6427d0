/*
 * Holds one advertisement record: search and product URLs, text, keyword, point amount, type and
 * several behaviour flags. Lombok generates getters, setters, toString and all-field
 * equals/hashCode. Instances are made through the generated builder because the constructor is
 * package-private.
 */
package com.lanrerex.diamond.tree.android.domain;

import com.lanrerex.diamond.tree.android.enumeration.AdvertisementType;
import com.lanrerex.diamond.tree.android.enumeration.BrowserType;
import com.lanrerex.diamond.tree.android.enumeration.SmartStoreAnswerType;

import java.math.BigDecimal;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Equality covers every field, and point is compared with BigDecimal.equals, so points of 1.0 and
 * 1.00 make two advertisements unequal.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class Advertisement {

    /**
     * This is a primitive, so an id never set through the builder reads as 0, not null.
     */
    private long id;
    /** 검색 URL **/
    private String searchUrl;
    /** 상품 URL **/
    private String productUrl;
    /** 타이틀 **/
    private String title;
    /** 상품 컨텐츠 **/
    private String content;
    /** 키워드 **/
    private String keyword;
    /** 스마트 스토어 아이디 **/
    private String mid;
    /** 수령 점수 **/
    private BigDecimal point;
    /** 광고 타입 **/
    private AdvertisementType type;
    /** 카탈로그 여부 **/
    private boolean catalog;
    /** 체류 시간 **/
    private Integer stayTime;
    /** 정답 무제한 여부 **/
    private boolean unlimited;
    /** 브라우저 타입 **/
    private BrowserType browserType;
    /** 백그라운드 전환 연동 링크 여부 **/
    private boolean backgroundLinkBuild;
    /** 스마트 스토어 작성 정답 유형 **/
    private SmartStoreAnswerType smartStoreAnswerType;

    /**
     * Generates Advertisement.builder(). Boolean flags left unset become false, while stayTime,
     * point and the enum fields stay null.
     */
    @Builder
    Advertisement(
            long id,
            String searchUrl,
            String productUrl,
            String title,
            String content,
            String keyword,
            String mid,
            BigDecimal point,
            AdvertisementType type,
            boolean catalog,
            Integer stayTime,
            boolean unlimited,
            BrowserType browserType,
            boolean backgroundLinkBuild,
            SmartStoreAnswerType smartStoreAnswerType) {
        // Stores each argument as given, with no null checks or validation.
        this.id = id;
        this.searchUrl = searchUrl;
        this.productUrl = productUrl;
        this.title = title;
        this.content = content;
        this.keyword = keyword;
        this.mid = mid;
        this.point = point;
        this.type = type;
        this.catalog = catalog;
        this.stayTime = stayTime;
        this.unlimited = unlimited;
        this.browserType = browserType;
        this.backgroundLinkBuild = backgroundLinkBuild;
        this.smartStoreAnswerType = smartStoreAnswerType;
    }
}
