package com.renletro.vivo.entity;

public class FindCarFixlStart {
}
