package com.ms.sdk.plugin.payment.ledou.frame.bean;

import com.ms.sdk.plugin.payment.ledou.utilities.internal.ProguardObject;

import obfuse.NPStringFog;

/**
 * 描述: 第三方支持的充值方式
 *
 */

public class ChargeMethod extends ProguardObject {
	/**
	 * id 编号
	 */
	public int id;
	/**
	 * name 充值方式名称
	 */
	public String name;
	/**
	 * payIdentify 充值方式标识
	 */
	public String payIdentify;

	/**
	 * isClose 是否关闭
	 */
	public boolean isClose;

	/**
	 * isSelcet 是否被选择
	 */
	public boolean isSelcet;

	/**
	 * discount 折扣信息
	 */
	public String discount;

	/**
	 * 支持充值方式排序
	 */
	public int sequence;

	/**
	 * 乐豆充值推荐标签
	 */
	public String recommend;

	@Override
	public String toString() {
		return name + NPStringFog.decode("") + payIdentify + NPStringFog.decode("") + discount;
	}
}
