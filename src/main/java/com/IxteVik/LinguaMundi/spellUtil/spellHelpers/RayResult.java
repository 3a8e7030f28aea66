/*
 * Mutable holder for a ray query's outcome: the entity hit, the position reached, and whether it
 * missed.
 */
package com.IxteVik.LinguaMundi.spellUtil.spellHelpers;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class RayResult {
	public Entity entityResult;
	public Vec3 posResult;
	public boolean miss;
	
	public RayResult(Entity entity, Vec3 pos, boolean miss) {
		entityResult = entity;
		posResult = pos;
		this.miss = miss;
	}
}
