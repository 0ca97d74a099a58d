package kr.co.galvazo.app.common.model.dto;

/**
 * 주문 상세
 */
public class OrderDetailDto extends OrderSummaryDto {
}
