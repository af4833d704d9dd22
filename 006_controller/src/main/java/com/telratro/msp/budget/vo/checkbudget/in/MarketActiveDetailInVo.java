/*
 * One detail line of a market activity order: an amount plus the brand category, channel and cost
 * type codes it belongs to, all held as strings; BudgetApiTest's check request sends amount 1 with
 * codes 10, 10 and 1051.
 */
package com.telratro.msp.budget.vo.checkbudget.in;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 市场活动单明细
 */
public class MarketActiveDetailInVo implements Serializable {
	private BigDecimal amount;
	private String brandCategory;
	private String channel;
	private String costType;

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getBrandCategory() {
		return brandCategory;
	}

	public void setBrandCategory(String brandCategory) {
		this.brandCategory = brandCategory;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getCostType() {
		return costType;
	}

	public void setCostType(String costType) {
		this.costType = costType;
	}
}
