package com.telratro.msp.budget.rpc;

import com.telratro.msp.budget.vo.front.transferplan.in.TransferPlanMoneyInVo;
import com.telratro.msp.budget.vo.out.BizResponseJson;

/**
 * 前台预算RPC服务
 */
public interface FrontBudgetRpcService {

	/**
	 * 预算项目计划金额转移
	 */
	BizResponseJson<Object> transferBPPlanMoney(TransferPlanMoneyInVo vo);
}
