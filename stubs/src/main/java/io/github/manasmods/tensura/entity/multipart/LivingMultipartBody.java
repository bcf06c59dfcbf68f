// Stand-in for Tensura's LivingMultipartBody: a body part of a multipart creature.
package io.github.manasmods.tensura.entity.multipart;

public class LivingMultipartBody {
}
