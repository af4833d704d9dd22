/*
 * Runs requests through MockMvc against the context built from spring-mvc.xml and checks each
 * budget route's JSON envelope, the answer and log for refused calls, test001's worker threads,
 * binding of the transfer request and TestController.main's output. A root-logger appender, added
 * in setUp and removed in tearDown, gathers events into a list that the logging tests read.
 * Expected data match BudgetRpcStandIn's results.
 */
package com.telratro.msp.budget.rest.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.telratro.msp.budget.rpc.FrontBudgetRpcService;
import com.telratro.msp.budget.vo.front.transferplan.in.TransferPlanMoneyInVo;
import com.telratro.msp.budget.vo.out.BizResponseJson;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The controllers through the webapp's own Spring configuration, with the budget RPC stand-in.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring-mvc.xml")
public class BudgetApiTest {

	/**
	 * Both check routes need a detail line, since BudgetRpcStandIn.check refuses a title without
	 * one.
	 */
	private static final String CHECK = "{\"marketActiveNo\":\"m1\",\"budgetYear\":2017,\"submmitDate\":\"2017-05-01\","
			+ "\"detail\":[{\"amount\":1,\"brandCategory\":\"10\",\"channel\":\"10\",\"costType\":\"1051\"}]}";

	@Autowired
	private WebApplicationContext context;

	private MockMvc mvc;

	/**
	 * Thread-safe, as test001's checks log from worker threads while the test thread reads the
	 * list.
	 */
	private final List<LoggingEvent> events = new CopyOnWriteArrayList<>();

	private final AppenderSkeleton recorder = new AppenderSkeleton() {
		@Override
		protected void append(LoggingEvent event) {
			// the thread's name is taken on the logging thread
			event.getThreadName();
			events.add(event);
		}

		@Override
		public void close() {
		}

		@Override
		public boolean requiresLayout() {
			return false;
		}
	};

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
		Logger.getRootLogger().addAppender(recorder);
	}

	@After
	public void tearDown() {
		// Otherwise the root logger keeps this appender and feeds later tests' events into this
		// instance's list.
		Logger.getRootLogger().removeAppender(recorder);
	}

	/**
	 * Expects HTTP 200 and this exact text: data {"success":true,"data":[]} must come back as
	 * {"code":200,"message":"success","data":{"success":true,"data":[]}}, key order and spacing
	 * included.
	 */
	private void postJson(String path, String body, String data) throws Exception {
		mvc.perform(post(path).contentType(MediaType.APPLICATION_JSON).content(body))
				.andExpect(status().isOk())
				.andExpect(content().string("{\"code\":200,\"message\":\"success\",\"data\":" + data + "}"));
	}

	@Test
	public void everyRouteAnswersItsResponseJson() throws Exception {
		String list = "{\"success\":true,\"data\":[]}";
		String done = "{\"success\":true,\"data\":null}";
		for (String route : new String[] {"findBillCanuseBranchChannel", "findCanuseBillType", "findBudgetYear", "findBrandCategory",
				"findBudgetChannel", "findBudgetChannelTree", "applyBudget", "auditApplyBudget", "auditCloseApplyBudget"}) {
			// No request VO declares "any", so each of these routes must accept an unknown
			// property.
			postJson("/budget/api/" + route, "{\"any\":1}", list);
		}
		postJson("/budget/api/checkBudget", CHECK, list);
		postJson("/budget/api/cancleAndCheckApplyBudget", CHECK, list);
		postJson("/budget/api/findClassActivityTypeTree", "", list);
		postJson("/budget/api/cancleApplyBudget", "{}", done);
		postJson("/budget/api/closeApplyBudget", "{}", done);
		postJson("/frontbudget/api/transferBPPlanMoney", "{\"budgetYear\":2018}", done);
		// The code goes as a raw text body; the answer's data is an empty
		// FirstclassActivityTypeOutVo, which has no properties and renders as {}.
		mvc.perform(post("/budget/api/findBySecondCode").contentType(MediaType.TEXT_PLAIN).content("A01"))
				.andExpect(status().isOk()).andExpect(content().string("{\"code\":200,\"message\":\"success\",\"data\":{}}"));
	}

	@Test
	public void refusedRequestGivesTheFixedMessageAndIsLogged() throws Exception {
		String failure = "{\"code\":500,\"message\":\"系统内部错误，请联系管理员\",\"data\":null}";
		// The refused check still gives HTTP 200, with 500 in the code field; comparing bytes pins
		// the body to UTF-8.
		mvc.perform(post("/budget/api/checkBudget").contentType(MediaType.APPLICATION_JSON).content("{\"marketActiveNo\":\"m2\"}"))
				.andExpect(status().isOk()).andExpect(content().bytes(failure.getBytes(StandardCharsets.UTF_8)));
		mvc.perform(post("/budget/api/findBySecondCode").contentType(MediaType.TEXT_PLAIN).content(" "))
				.andExpect(status().isOk()).andExpect(content().bytes(failure.getBytes(StandardCharsets.UTF_8)));
		// One ERROR event carrying its exception per refused request; logging a failure twice
		// would break the count.
		assertEquals(2, events.stream().filter(e -> e.getLevel() == Level.ERROR && e.getThrowableInformation() != null).count());
	}

	@Test
	public void test001MakesOneCheckPerRequestedCall() throws Exception {
		// Lets TestController's DEBUG-level messages reach the recorder.
		Logger.getLogger(TestController.class).setLevel(Level.DEBUG);
		mvc.perform(get("/test/test001").param("a", "3")).andExpect(status().isOk());
		// The checks may log after the response, so this polls every 50 ms, for up to 5 s, until
		// any three events are recorded.
		long end = System.currentTimeMillis() + 5000;
		while (events.size() < 3 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertEquals(3, events.stream().filter(e -> String.valueOf(e.getMessage()).contains("- end - return value=")).count());
		// the request's pool does not outlive its checks
		String worker = events.stream().filter(e -> String.valueOf(e.getMessage()).contains("- end - return value=")).findFirst().get().getThreadName();
		end = System.currentTimeMillis() + 5000;
		// The test thread stays alive, so this passes only if the checks logged from another
		// thread and that thread ends within 5 s.
		while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals(worker)) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals(worker)));
	}

	@Test
	public void transferPassesOnTheRequestedValues() throws Exception {
		FrontBudgetRestController controller = context.getBean(FrontBudgetRestController.class);
		Object standIn = ReflectionTestUtils.getField(controller, "frontBudgetRpcService");
		List<TransferPlanMoneyInVo> received = new CopyOnWriteArrayList<>();
		// FrontBudgetRpcService has one method, so a lambda can replace the controller's service;
		// it records the request and answers like BudgetRpcStandIn.done, keeping postJson's
		// expected body.
		ReflectionTestUtils.setField(controller, "frontBudgetRpcService", (FrontBudgetRpcService) vo -> {
			received.add(vo);
			return new BizResponseJson<Object>(true, null);
		});
		try {
			postJson("/frontbudget/api/transferBPPlanMoney", "{\"budgetYear\":2018,\"userId\":\"7\",\"budgetChangeReason\":\"move\","
					+ "\"transferMapIn\":{\"A\":5},\"transferMapOut\":{\"B\":5}}", "{\"success\":true,\"data\":null}");
		} finally {
			// The Spring test runner keeps the context, and this controller, for the other tests,
			// so the original service is put back even on failure.
			ReflectionTestUtils.setField(controller, "frontBudgetRpcService", standIn);
		}
		TransferPlanMoneyInVo vo = received.get(0);
		assertEquals("7|move|2018", vo.getUserId() + "|" + vo.getBudgetChangeReason() + "|" + vo.getBudgetYear());
		assertEquals(Collections.singletonMap("A", new BigDecimal("5")), vo.getTransferMapIn());
	}

	@Test
	public void testControllerMainPrintsItsLines() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			TestController.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// \R matches any line break and split drops trailing empty strings, so the last newline
		// adds no line; the 20 lines run from *******:::0 to *******:::19.
		String[] lines = printed.toString().split("\\R");
		assertEquals(20, lines.length);
		assertTrue(lines[0].equals("*******:::0") && lines[19].equals("*******:::19"));
	}
}
