/*
 * Load-tests the budget check service through a GET on /test/test001. It builds one sample
 * market-activity request, then hands a modified copy to a three-thread pool once per loop pass,
 * half a second apart. Each task calls the budget RPC service and only logs the outcome. The
 * handler shuts the pool down without waiting and returns null, so the caller never sees any check
 * result.
 */
package com.telratro.msp.budget.rest.controller;

import cn.com.torvevio.cp.api.swagger.provider.result.ResponseJson;

import com.telratro.msp.budget.rpc.BudgetRpcService;
import com.telratro.msp.budget.vo.checkbudget.in.MarketActiveDetailInVo;
import com.telratro.msp.budget.vo.checkbudget.in.MarketActiveTitleInVo;
import com.telratro.msp.budget.vo.checkbudget.out.CheckBudgetOutVo;
import com.telratro.msp.budget.vo.out.BizResponseJson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping(value = "/test")
public class TestController {

	private static final Logger logger = Logger.getLogger(TestController.class);

	@Resource(name = "budgetService")
	private BudgetRpcService budgetService;

	

	@RequestMapping(value = "/test001", method = RequestMethod.GET)
	public ResponseJson checkBudget(HttpServletRequest request, Integer a) {
		// 加入线程池
		ExecutorService fixedThreadPool = Executors.newFixedThreadPool(3);
		MarketActiveTitleInVo vo = new MarketActiveTitleInVo();
		vo.setBranchChannelCode("1003");
		vo.setBudgetYear(new Short("2017"));
		vo.setDistrict("10002071");
		vo.setExecType("2");
		vo.setFranchiserCode("0000012222");
		vo.setMarketActiveNo("abcd9999");
		vo.setRemark("1245");
		vo.setSubmmitDate(new Date());
		vo.setUser("11");
		vo.setUserName("testuser");

		List<MarketActiveDetailInVo> detail = new ArrayList<>();
		MarketActiveDetailInVo sub = new MarketActiveDetailInVo();
		sub.setAmount(new BigDecimal("1"));
		sub.setBrandCategory("10");
		sub.setChannel("10");
		sub.setCostType("1051");
		detail.add(sub);
		vo.setDetail(detail);
		// A null or non-positive a skips the loop, so no check is sent.
		for (int i = 0; a != null && i < a; i++) {
			vo.setUser(i + "");
			vo.setUserName(i + "");
			// The activity number is the current milliseconds followed by the index; for example,
			// 1500000000000 with i = 2 gives 15000000000002.
			vo.setMarketActiveNo(new Date().getTime()+"" + i );
			MarketActiveTitleInVo taskVo = new MarketActiveTitleInVo();
			// The copy gives each task a snapshot, because vo is changed on the next pass while
			// earlier tasks may still run. The copy is shallow, so all tasks share the same detail
			// list.
			BeanUtils.copyProperties(vo, taskVo);
			fixedThreadPool.execute(() -> {
				try {
					BizResponseJson<List<CheckBudgetOutVo>> bizResponseJson = budgetService.checkBudget(taskVo);
					ResponseJson returnResponseJson = new ResponseJson(bizResponseJson);

					if (logger.isDebugEnabled()) {
						logger.debug(new StringBuilder().append("checkBudget(MarketActiveTitleInVo vo=").append(taskVo)
								.append(", HttpServletRequest request=").append(request).append(") - end - return value=")
								.append(returnResponseJson).toString());
					}
				} catch (Exception e) {
					logger.error(new StringBuilder().append("checkBudget(MarketActiveTitleInVo vo=").append(taskVo)
							.append(", HttpServletRequest request=").append(request).append(")").toString(), e);
				}
			});
			try {
				// With a = 10, this pause keeps the request open for about five seconds.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// the pool's threads end once the submitted checks are done
		fixedThreadPool.shutdown();

		return null;
	}

	/**
	 * Prints a marker line for each counter value from 0 to 19.
	 */
	public static void main(String[] args) {
		for (int i = 0; i < 20; i++) {
			System.out.println("*******:::" + i);
		}
	}
}
