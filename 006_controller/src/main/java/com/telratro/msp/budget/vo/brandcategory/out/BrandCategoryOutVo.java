package com.telratro.msp.budget.vo.brandcategory.out;

import java.io.Serializable;

/**
 * 预算服务输出参数，其属性由预算服务定义
 */
public class BrandCategoryOutVo implements Serializable {
}
