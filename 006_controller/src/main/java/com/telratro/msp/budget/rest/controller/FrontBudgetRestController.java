/*
 * Exposes one JSON POST endpoint under /frontbudget that passes a plan-money transfer input
 * straight to the front budget RPC service and wraps its business response for the caller. Errors
 * never reach the framework, because any exception becomes a response body instead.
 */
package com.telratro.msp.budget.rest.controller;

import cn.com.torvevio.cp.api.swagger.provider.result.ResponseJson;

import com.telratro.msp.budget.rpc.FrontBudgetRpcService;
import com.telratro.msp.budget.vo.front.transferplan.in.TransferPlanMoneyInVo;
import com.telratro.msp.budget.vo.out.BizResponseJson;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/frontbudget")
@Api(description = "API ")
public class FrontBudgetRestController {
	/**
	 * Injected by bean name, so a bean named frontBudgetRpcService must exist in the context.
	 */
	@Resource(name = "frontBudgetRpcService")
	private FrontBudgetRpcService frontBudgetRpcService;

	/**
	 * 预算项目计划金额转移
	 */
	@ApiOperation(value = "FUN_0027_预算项目计划金额转移 ", notes = "FUN_0027_预算项目计划金额转移", consumes = "application/json;charset=UTF-8", produces = "application/json;charset=UTF-8")
	@RequestMapping(value = "/api/transferBPPlanMoney", method = RequestMethod.POST)
	public ResponseJson transferBPPlanMoney(@ApiParam(value = "输入参数", required = true) @RequestBody TransferPlanMoneyInVo vo) {
		try {
			BizResponseJson<Object> bizResponseJson = frontBudgetRpcService.transferBPPlanMoney(vo);
			return new ResponseJson(bizResponseJson);
		} catch (Exception e) {
			e.printStackTrace();
			// Code 500 with the exception and a fixed message keeps the reply in the same JSON
			// shape as a normal result.
			return new ResponseJson(500, e, "系统内部错误，请联系管理员");
		}
	}

}
